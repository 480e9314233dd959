package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stand-in for firebase-encoders-json, which is not served: only the member b_2 calls, which
 * refuses the value it is handed as the fallback encoder does.
 */
public final class JsonDataEncoderBuilder {
    private JsonDataEncoderBuilder() {
    }

    static void access$3700(Object value, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
