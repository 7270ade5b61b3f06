// Stand-in of the host: the tab menu of an object model.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRTabRenderingIF
{
}
