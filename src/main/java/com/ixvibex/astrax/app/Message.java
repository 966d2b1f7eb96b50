package com.ixvibex.astrax.app;

/**
 * A text shown to the user (alerts, dialogs, HUD and editor hints) together with its severity.
 */
public class Message
{

    /**
     * Severity of a message. Declared from least to most severe: validators keep the highest
     * ordinal they have seen, so the order must not change.
     */
    public enum MessageType
    {
        SUCCESS( "chime", "success" ),
        INFO( "beep3", "info" ),
        WARNING( "warning", "warning" ),
        /**
         * ALERT and EXCEPTION share a sound and a style, so the user sees them alike. Only their
         * order tells them apart.
         */
        ALERT( "error", "error" ),
        EXCEPTION( "error", "error" );

        private final String sound;
        private final String iconLabelStyle;

        MessageType( String sound, String iconLabelStyle )
        {
            this.sound = sound;
            this.iconLabelStyle = iconLabelStyle;
        }

        /**
         * ID of the UI sound played along with a message of this type.
         */
        public String getSound()
        {
            return sound;
        }

        /**
         * Name of the IconLabelStyle in the skin for this type; "icon_inline_" + name is its icon.
         */
        public String toIconLabelStyle()
        {
            return iconLabelStyle;
        }
    }

    /**
     * The no-argument constructor gives an empty INFO message. The setters store whatever they
     * get, null included.
     */
    protected MessageType type = MessageType.INFO;
    protected String message = "";

    public Message()
    {
    }

    public Message( MessageType type, String message )
    {
        this.type = type;
        this.message = message;
    }

    public MessageType getType()
    {
        return type;
    }

    public void setType( MessageType type )
    {
        this.type = type;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage( String message )
    {
        this.message = message;
    }
}
