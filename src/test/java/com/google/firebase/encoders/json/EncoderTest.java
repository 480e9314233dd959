/*
 * Checks that the JSON fallback encoder throws EncodingException for a value it cannot encode, and
 * that the message names the value's canonical class name.
 */
package com.google.firebase.encoders.json;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.EncodingException;

import org.junit.Test;

public class EncoderTest {
    @Test
    public void fallbackEncoderRefusesValueNamingItsClass() {
        EncodingException refused = assertThrows(EncodingException.class, () -> DefaultFallbackEncoder.INSTANCE.encode(new StringBuilder("x"), null));
        assertTrue(refused.getMessage().contains("java.lang.StringBuilder"));
    }
}
