package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder; INSTANCE is the only instance because the constructor is private.
 */
public final class DefaultFallbackEncoder implements ObjectEncoder {
    public static final DefaultFallbackEncoder INSTANCE;

    static {
        INSTANCE = new DefaultFallbackEncoder();
    }

    /**
     * With the constructor private, INSTANCE is the only instance.
     */
    private DefaultFallbackEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) {
        // A context that is not an ObjectEncoderContext throws ClassCastException.
        JsonDataEncoderBuilder.encodeFallback(value, ((ObjectEncoderContext)context));
    }
}
