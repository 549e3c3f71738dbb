/*
 * Encoder narrowed to strings: takes a string and returns the encoded string.
 */
package de.daldetra.eme.repack.org.apache.commons.codec;

public interface StringEncoder extends Encoder {

  public String encode(String source) throws EncoderException;

}
