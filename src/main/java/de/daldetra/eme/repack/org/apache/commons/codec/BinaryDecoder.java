/*
 * Decoder narrowed to byte arrays, returning decoded bytes or throwing DecoderException.
 */
package de.daldetra.eme.repack.org.apache.commons.codec;

public interface BinaryDecoder extends Decoder {
  public byte[] decode(byte[] source) throws DecoderException;
}
