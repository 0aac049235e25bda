package unnamed;

/**
 * A transform run once per call on one block. The bitsliced circuits work on the words of their
 * CipherState instead and neither read nor write the two arrays.
 */
interface BlockTransform {
  void apply(byte[] in, byte[] out);
}
