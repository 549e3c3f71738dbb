/*
 * Common contract for encoders that take and return plain objects, failing with EncoderException.
 */
package de.daldetra.eme.repack.org.apache.commons.codec;

public interface Encoder {
  public Object encode(Object source) throws EncoderException;
}
