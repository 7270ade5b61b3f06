// Stand-in of the host: a dialog that the host activates when it opens it.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRActivateIF
{
}
