/*
 * Encoder narrowed to byte arrays, returning encoded bytes or throwing EncoderException.
 */
package de.daldetra.eme.repack.org.apache.commons.codec;

public interface BinaryEncoder extends Encoder {

  public byte[] encode(byte[] source) throws EncoderException;

}
