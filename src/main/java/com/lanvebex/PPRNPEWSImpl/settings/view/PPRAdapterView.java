package com.lanvebex.PPRNPEWSImpl.settings.view;

/**
 * A view of an adapter's tab that the Enabled checkbox enables or disables.
 */
public interface PPRAdapterView
{
  public void setEnable(boolean ena);
}
