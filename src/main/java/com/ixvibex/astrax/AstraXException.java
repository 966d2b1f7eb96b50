package com.ixvibex.astrax;

/**
 * Unchecked exception for all errors raised by AstraX itself. Each one carries an {@link ErrorCode};
 * the message reads "CODE: description (detail)", so a log line names the kind of failure even when
 * the detail is only a field name or an ID.
 */
public class AstraXException extends RuntimeException
{

    /**
     * Error codes. E0xxx: programming and argument errors; E2xxx: reading, parsing and storing data;
     * E3xxx: looking up data, factories and resources; E4xxx: generation.
     */
    public enum ErrorCode
    {
        /**
         * The constant name opens every message, so renaming a constant changes the text of every
         * message that uses it.
         */
        E0001( "Required value is missing or not initialized" ),
        E0002( "Required annotation is missing" ),
        E0003( "Invalid state or argument" ),
        E0004( "Invalid value" ),
        E2000( "Required data not found" ),
        E2001( "Data could not be stored" ),
        E2003( "Data entry could not be instantiated" ),
        E2004( "Class or converter not found" ),
        E2005( "Required field is missing" ),
        E2010( "Field has an unexpected type" ),
        E3000( "Resource not found" ),
        E3002( "Discovery data is inconsistent" ),
        E3100( "DataPack not found" ),
        E3102( "Invalid settings" ),
        E3103( "Factory used through the wrong API" ),
        E3104( "Unexpected settings type" ),
        E3111( "Texture region not found" ),
        E4001( "Generation produced no result" );

        private final String description;

        ErrorCode( String description )
        {
            this.description = description;
        }
    }

    /**
     * The message holds only the code and its description, e.g. "E0003: Invalid state or
     * argument".
     */
    public AstraXException( ErrorCode errorCode )
    {
        super( toMessage( errorCode, null ) );
    }

    public AstraXException( ErrorCode errorCode, String detail )
    {
        super( toMessage( errorCode, detail ) );
    }

    /**
     * The cause's toString becomes the detail, e.g. "E2000: Required data not found
     * (java.io.IOException: ...)". A null cause leaves just the code and the description.
     */
    public AstraXException( ErrorCode errorCode, Throwable cause )
    {
        super( toMessage( errorCode, cause != null ? cause.toString() : null ), cause );
    }

    public AstraXException( ErrorCode errorCode, String detail, Throwable cause )
    {
        super( toMessage( errorCode, detail ), cause );
    }

    private static String toMessage( ErrorCode errorCode, String detail )
    {
        String message = errorCode.name() + ": " + errorCode.description;
        // a null detail (e.g. "(String) null") leaves only code and description
        if ( detail != null )
            message += " (" + detail + ")";
        return message;
    }
}
