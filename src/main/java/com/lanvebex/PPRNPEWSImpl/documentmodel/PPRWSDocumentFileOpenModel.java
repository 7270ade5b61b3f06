/*
 * Serves documents through the web-service engine that PPREngineControler returns. getDocumentURL
 * and getDocumentStream each pass the caller's session and PortalUID to that engine, trace the
 * call when tracing level 1 is on, and turn any failure into a CATPPRAccessError. useURL returns
 * false for every input. The adapter name in _adapter is set through setAdapter and appears only
 * in trace text; it does not change what the engine is asked for.
 */
package com.lanvebex.PPRNPEWSImpl.documentmodel;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRDocumentFileOpen;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.PPREngineControler;
import com.lanvebex.catjsystem.CATSession;

public class PPRWSDocumentFileOpenModel extends PPRDocumentFileOpen
{
  /**
   * Starts null and is only read for trace messages, so an unset adapter prints as "null" there.
   */
  private String _adapter = null;


  public String getAdapter()
  {
    return _adapter;
  }

  public void setAdapter(String iAdapter)
  {
    if ( _trace.isTracing(1) )
    {
      _trace.traceText("PPRWSDocumentFileOpenModel.setAdapter("+iAdapter+")");
    }
      _adapter = iAdapter;
  }


  public boolean useURL(CATSession iSession, PortalUID iPUID)
  {
    return false;
  }

  public String getDocumentURL(CATSession iSession, PortalUID iPUID)
      throws CATPPRAccessError
	{
    if ( _trace.isTracing(1) )
    {
      _trace.traceText("PPRDocumentFileOpen.getDocumentURL("+_adapter+","+iPUID+")");
    }

    CATPPRAccessError err = null;

		String url = null;

		try
		{
			url = PPREngineControler.getPPRWSEngine().getDocumentURL(iSession,iPUID);
		}
		catch(Exception e)
		{
      _trace.traceException("PPRWSDocumentFileOpenModel.getDocumentURL("+_adapter+","+iPUID+")",e);
      
      // Every engine exception is traced first; a CATPPRAccessError is rethrown unchanged so its
      // own message key survives, while any other exception is wrapped.
      if(e instanceof CATPPRAccessError)
      {
      	throw (CATPPRAccessError)e;
      }
      
      // The wrapper uses key docurl_error and the original exception's message as its parameters.
      err = new CATPPRAccessError(e,"PPRNPEWSImpl","docurl_error");
      err.setParameter(1,e.getMessage());
      err.setParameter(2,e.getMessage());
      
      throw err;
    }

		// Reached only when the engine call returned normally, so null here means the engine
		// itself gave null.
		return url;
    }
    
  /**
   * oFileName is not read; the bytes come only from the engine for iPUID.
   */
  public byte[] getDocumentStream(CATSession iSession, PortalUID iPUID, String oFileName)
      throws CATPPRAccessError
  {
    if ( _trace.isTracing(1) )
    {
      _trace.traceText("PPRDocumentFileOpen.getDocumentStream("+_adapter+","+iPUID+")");
    }
   
    CATPPRAccessError err = null;

	  byte[] stream = null;

		try
		{
			stream = PPREngineControler.getPPRWSEngine().getDocumentStream(iSession,iPUID);
		}
		catch(Exception e)
		{
      _trace.traceException("PPRWSDocumentFileOpenModel.getDocumentStream("+_adapter+","+iPUID+")",e);
      
      // Same rule as getDocumentURL: access errors pass through untouched, anything else is
      // wrapped under key docstream_error.
      if(e instanceof CATPPRAccessError)
      {
      	throw (CATPPRAccessError)e;
      }
      
      err = new CATPPRAccessError(e,"PPRNPEWSImpl","docstream_error");
      err.setParameter(1,e.getMessage());
      err.setParameter(2,e.getMessage());
      
      throw err;
      
		}

		return stream;
	}
  
}
