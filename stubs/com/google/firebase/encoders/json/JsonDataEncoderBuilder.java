package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stand-in for firebase-encoders-json's builder: only the member DefaultFallbackEncoder calls,
 * which refuses the value it is handed as the fallback encoder does. The served library keeps
 * that member as a compiler-made lambda method, which source cannot call.
 */
public final class JsonDataEncoderBuilder {
    private JsonDataEncoderBuilder() {
    }

    static void encodeFallback(Object value, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
