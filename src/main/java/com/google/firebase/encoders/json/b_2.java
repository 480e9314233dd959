package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder; a is the only instance because the constructor is private.
 */
public final class b_2 implements ObjectEncoder {
    public static final b_2 a;

    static {
        a = new b_2();
    }

    private b_2() {
        super();
    }

    @Override
    public final void encode(Object value, Object context) {
        JsonDataEncoderBuilder.access$3700(value, ((ObjectEncoderContext)context));
        throw new NullPointerException();
    }
}
