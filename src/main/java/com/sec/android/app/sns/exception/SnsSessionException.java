package com.sec.android.app.sns.exception;

/**
 * A checked subtype of SnsException, so a handler for SnsException also receives it. The
 * constructors only forward to the parent.
 */
public class SnsSessionException extends SnsException{

	/**
	 * Fixed so previously serialized instances still load after the class changes.
	 */
	private static final long serialVersionUID = 584231587564132890L;

	/**
     * Constructs a new {@code SnsSessionException} instance with {@code null} as its
     * detail message.
     */
    public SnsSessionException() {
    	super();
    }
    
    /**
     * Constructs a new {@code SnsSessionException} instance with the given detail message and cause.
     * 
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception. 
     */
    public SnsSessionException(String detailMessage, Throwable throwable) {
    	super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SnsSessionException} instance with the given detail message.
     * 
     * @param detailMessage the detail message for this exception.
     * 
     */
    public SnsSessionException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SnsSessionException} instance with the given cause.
     * 
     * @param throwable the cause of this exception.
     */
    public SnsSessionException(Throwable throwable) {
        super(throwable);
    }
    
}
