// Stand-in of the host: the licence context of a session.
package com.lanvebex.catjsystem.catjsylm;

public class CATLMContext
{
}
