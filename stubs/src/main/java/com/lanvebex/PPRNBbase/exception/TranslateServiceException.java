// Stand-in of the host: a translate service that failed.
package com.lanvebex.PPRNBbase.exception;

public class TranslateServiceException extends Exception
{
}
