package com.tellenor.googlePlay;

/**
 * This class represents an API Exception thrown by the in-app billing API.
 * <p>
 * Extends the Java {@code Exception} class. It is used for operations
 * supported by the in-app billing API.
 */
public class IabException extends Exception {
    /**
     * Holds the response code and message that describe the failure.
     */
    IabResult mResult;
    
    public IabException( int response, String message ) {
        this( new IabResult( response, message ) );
    }
    
    public IabException( int response, String message, Exception cause ) {
        this( new IabResult( response, message ), cause );
    }
    
    public IabException( IabResult r ) {
        this( r, null );
    }
    
    /**
     * All constructors funnel here, so the exception message always equals the result's message
     * and the wrapped result stays available through getResult().
     */
    public IabException( IabResult r, Exception cause ) {
        super( r.getMessage(), cause );
        mResult = r;
    }
    
    public IabResult getResult() {
        return mResult;
    }
    
}
