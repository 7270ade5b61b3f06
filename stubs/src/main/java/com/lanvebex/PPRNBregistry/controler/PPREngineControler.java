// Stand-in of the host: hands out the web-service engine.
package com.lanvebex.PPRNBregistry.controler;

public class PPREngineControler
{
  private static final PPRWSEngine _engine = new PPRWSEngine();

  public static PPRWSEngine getPPRWSEngine()
  {
    return _engine;
  }
}
