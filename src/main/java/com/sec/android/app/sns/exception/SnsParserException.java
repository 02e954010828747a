package com.sec.android.app.sns.exception;

/**
 * A checked subtype of SnsException, so a handler for SnsException also receives it. The
 * constructors only forward to the parent.
 */
public class SnsParserException extends SnsException{

	/**
	 * Fixed so previously serialized instances still load after the class changes.
	 */
	private static final long serialVersionUID = -6185762207184328019L;

	/**
     * Constructs a new {@code SnsParserException} instance with {@code null} as its
     * detail message.
     */
    public SnsParserException() {
    	super();
    }
    
    /**
     * Constructs a new {@code SnsParserException} instance with the given detail message and cause.
     * 
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception. 
     * 
     */
    public SnsParserException(String detailMessage, Throwable throwable) {
    	super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code SnsParserException} instance with the given detail message.
     * 
     * @param detailMessage the detail message for this exception.
     * 
     */
    public SnsParserException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code SnsParserException} instance with the given cause.
     * 
     * @param throwable the cause of this exception.
     * 
     */
    public SnsParserException(Throwable throwable) {
        super(throwable);
    }
    
}
