// Stand-in of the host: an action that a dialog offers.
package com.lanvebex.PPRNBregistry.action.interfaces;

public interface ActionDescription
{
}
