/*
 * Decoder narrowed to strings: takes a string and returns the decoded string.
 */
package de.daldetra.eme.repack.org.apache.commons.codec;

public interface StringDecoder extends Decoder {
  public String decode(String source) throws DecoderException;
}
