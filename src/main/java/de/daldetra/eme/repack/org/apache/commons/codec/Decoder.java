/*
 * Common contract for decoders that take and return plain objects, failing with DecoderException.
 */
package de.daldetra.eme.repack.org.apache.commons.codec;

public interface Decoder {
  public Object decode(Object source) throws DecoderException;
}
