/*
 * Runs one fixed sequence of bitwise AND, AND-NOT, OR and XOR steps over the numbered words of a
 * CipherState, reading and overwriting them in place. RoundTransform keeps the state object it was
 * built with, and each apply call runs the whole sequence once, top to bottom. The steps form
 * stages. In each stage a word is updated by XOR, the next steps split it against one or two
 * partner words into scratch combinations, and those combinations are masked, merged and XORed
 * into words that keep their earlier contents. Scratch words are rewritten between stages, and
 * some long-lived words are read early and updated late. So the result depends on the statement
 * order and on every word's value before the call.
 */
package unnamed;

/**
 * Implements the BlockTransform apply method over the words of the CipherState passed to the
 * constructor rather than over the byte buffers. The class and its constructor are
 * package-private, so only code in this package can create one.
 */
final class RoundTransform implements BlockTransform {
    /** The cipher state. */
    private CipherState state;

    /**
     * Construct a new RoundTransform
     *
     * @param cipherState the cipher state.
     */
    RoundTransform(CipherState cipherState) {
        // Keeps the reference, so apply changes the object the caller passed in, not a copy. A
        // null argument is accepted here and fails with a NullPointerException on the first line
        // of apply.
        state = cipherState;
    }

    // Updates the state words in place; the two buffers are neither read nor written.
    @Override
    public final void apply(byte[] input, byte[] output) {
        // Many fields are reused as temporaries, and many are updated with ^= against their
        // previous contents. So the order of the statements below is part of the result. Moving a
        // line, or calling apply twice, gives different words. Calls that share one CipherState
        // must not overlap, because every step reads fields written by earlier steps.
        state.w0 ^= state.w1;
        // Together with the XOR just above, this gives w0 the bits that are set in w2 but clear in
        // w0 ^ w1. For example, with four-bit words w2 = 1100 and w0 ^ w1 = 1010, the result is
        // 0100.
        state.w0 = state.w2 & ~state.w0;
        // XORing w3 in and then folding the result into w4 makes w4, and every word built from it
        // below, depend on w0 through w3 as they stood on entry.
        state.w0 ^= state.w3;
        state.w4 ^= state.w0;
        // From here to the XOR into w27, words are rebuilt as combinations of the updated w4 with
        // w5, w6 and w8, and their previous contents are discarded. The exceptions are w20 and
        // w24, which are XORed into rather than assigned.
        state.w0 = state.w5 | state.w4;
        // w3 holds w6 | w4 only until it is replaced by w8 & w4 a few steps down. Its two reads in
        // between, into w10 and into w15, must come before that replacement.
        state.w3 = state.w6 | state.w4;
        state.w1 = state.w4 & state.w6;
        state.w7 = state.w8 & state.w1;
        state.w9 = state.w6 ^ state.w4;
        // AND-NOT followed by XOR works bit by bit: where w8 is clear, w10 ends as w3, and where
        // w8 is set, it ends as w3 XOR not w9.
        state.w10 = state.w8 & ~state.w9;
        state.w10 ^= state.w3;
        state.w11 = state.w8 & state.w9;
        state.w11 ^= state.w9;
        state.w12 = state.w8 & ~state.w9;
        state.w13 = state.w9 ^ state.w8;
        state.w14 = state.w8 & ~state.w4;
        state.w15 = state.w8 & state.w4;
        state.w15 ^= state.w3;
        state.w3 = state.w8 & state.w4;
        state.w3 ^= state.w1;
        // w1 is set to w4 & w5 here and keeps that value until w66 is split much later, where it
        // is read as a mask.
        state.w1 = state.w4 & state.w5;
        // w16 is w6 without the bits of w4, so the OR that follows gives w18 = w6 | w4, the same
        // value w3 held earlier.
        state.w16 = state.w6 & ~state.w4;
        state.w17 = state.w8 & ~state.w16;
        state.w18 = state.w16 | state.w4;
        state.w19 = state.w8&state.w18;
        state.w19 ^= state.w16;
        // w20 keeps its previous contents and has w6 | w4 XORed in, so its value depends on what
        // it held before apply.
        state.w20 ^= state.w18;
        // The unmasked w18 is read by the two steps above before it is masked with w8 here.
        // Swapping the order would change w19 and w20.
        state.w18 = state.w8 & state.w18;
        state.w18 ^= state.w9;
        state.w16 = state.w8 & ~state.w16;
        state.w9 = state.w8 & state.w4;
        state.w9 ^= state.w6;
        state.w21 = state.w8 & ~state.w4;
        state.w22 = state.w4 & ~state.w6;
        // Removing w22 (w4 without w6) from w4 leaves w4 & w6, the same value w1 had from the
        // earlier AND. This copy is the one XORed into w17 and w24.
        state.w23 = state.w4 & ~state.w22;
        state.w17 ^= state.w23;
        state.w24 ^= state.w23;
        // w23 is overwritten only after both XORs above have read the w4 & w6 value.
        state.w23 = state.w8 & ~state.w22;
        state.w23 ^= state.w22;
        state.w21 ^= state.w22;
        state.w25 = state.w8 & ~state.w22;
        state.w25 ^= state.w4;
        state.w26 = state.w22 ^ state.w8;
        // A separate chain starts here from w27 and w28 and runs through w29, w34, w35 and w36
        // into w41. It reads none of the words w0 to w26 rebuilt above.
        state.w27 ^= state.w28;
        state.w29 = state.w27 & state.w30;
        state.w29 ^= state.w31;
        // Where w32 is clear, w29 becomes w33. Where w32 is set, w29 becomes w33 XOR the inverted
        // earlier w29. For one bit with w32 = 1, w29 = 0 and w33 = 1, the result is 1 XOR 1 = 0.
        state.w29 = state.w32 & ~state.w29;
        state.w29 ^= state.w33;
        state.w34 ^= state.w29;
        state.w35 ^= state.w34;
        state.w36 ^= state.w27;
        state.w36 = state.w32 & ~state.w36;
        state.w36 ^= state.w37;
        // Clears every bit of w36 that is set in w38 before w40 is XORed in.
        state.w36 &= ~state.w38;
        state.w39 ^= state.w27;
        state.w40 ^= state.w39;
        state.w36 ^= state.w40;
        state.w41 ^= state.w36;
        // The masked w42 is chained through w44 and w45 into w48, and it is read again further
        // down by the AND-NOT into w82 and the XOR into w135. So w42 must keep this value until
        // those steps.
        state.w42 &= ~state.w43;
        state.w44 ^= state.w42;
        state.w45 ^= state.w44;
        state.w45 = state.w46 & ~state.w45;
        state.w45 ^= state.w47;
        // After this XOR, w48 masks a run of steps of the form x = w48 & x or x = w48 & ~x. Each
        // is followed by an XOR, often a mask with w53 and an OR with w59. Each step reads the
        // earlier value of the word it rewrites.
        state.w48 ^= state.w45;
        // w45 is overwritten only after it has been folded into w48. This new value is read back
        // when w72 is built.
        state.w45 = state.w49 ^ state.w48;
        state.w50 = state.w48 & ~state.w50;
        state.w51 = state.w48 & state.w51;
        state.w51 ^= state.w52;
        state.w51 = state.w53 & ~state.w51;
        state.w52 = state.w48 & ~state.w54;
        state.w52 ^= state.w55;
        state.w52 = state.w53 & state.w52;
        state.w55 = state.w48 & state.w56;
        state.w55 ^= state.w57;
        state.w58 = state.w48 & state.w58;
        state.w58 = state.w53 & state.w58;
        state.w58 ^= state.w50;
        // An OR with w59 forces a bit to 1 wherever w59 is set, so in those positions w58 no
        // longer depends on the steps above. The same holds for the OR into w63 and w52 below.
        state.w58 = state.w59 | state.w58;
        state.w60 = state.w48 & state.w60;
        state.w60 ^= state.w61;
        state.w62 = state.w48 & state.w62;
        state.w62 = state.w53 & ~state.w62;
        state.w63 = state.w48 & ~state.w63;
        state.w63 ^= state.w49;
        state.w63 = state.w53 & ~state.w63;
        state.w63 ^= state.w60;
        state.w63 = state.w59 | state.w63;
        state.w64 = state.w48 & ~state.w64;
        state.w64 ^= state.w65;
        state.w51 ^= state.w64;
        state.w63 ^= state.w51;
        // w66 keeps its earlier bits XORed with the whole w48 chain. The steps that follow split
        // w66 and w35 into their bitwise combinations.
        state.w66 ^= state.w63;
        // Reads w1 as w4 & w5 from the first block, so w1 becomes w66 with the bits of w4 & w5
        // cleared.
        state.w1 = state.w66 & ~state.w1;
        state.w63 = state.w66 & ~state.w35;
        state.w51 = state.w35 | state.w66;
        // w51 & ~w35 equals w66 & ~w35, the same value as w63. A bit with w66 = 1 and w35 = 0
        // gives 1 in both, and any bit with w35 = 1 gives 0 in both.
        state.w64 = state.w51 & ~state.w35;
        state.w65 = state.w66 & state.w35;
        // Together with w63 and w65, this gives each case where w66 or w35 is set a word of its
        // own: w66 only, both, and w35 only.
        state.w60 = state.w35 & ~state.w66;
        state.w67 = state.w48 & state.w67;
        state.w67 ^= state.w68;
        state.w52 ^= state.w67;
        state.w52 = state.w59 | state.w52;
        state.w69 = state.w48 & ~state.w69;
        state.w69 ^= state.w70;
        state.w69 = state.w53 & state.w69;
        state.w69 ^= state.w55;
        state.w52 ^= state.w69;
        state.w71 ^= state.w52;
        // w24 still holds its XOR-accumulated value from the first block, so its earlier contents
        // reach this mask with w71.
        state.w24 = state.w71 & ~state.w24;
        state.w72 = state.w48 & state.w72;
        state.w72 ^= state.w73;
        state.w72 = state.w53 & state.w72;
        state.w72 ^= state.w45;
        state.w74 = state.w48 & ~state.w74;
        state.w74 ^= state.w75;
        state.w76 = state.w48 & ~state.w76;
        state.w76 ^= state.w77;
        state.w76 = state.w53 & ~state.w76;
        state.w76 ^= state.w74;
        state.w76 &= ~state.w59;
        state.w76 ^= state.w72;
        state.w78 ^= state.w76;
        // w76 is replaced by w78 | w79 right after it has been folded into w78, and this OR is
        // what the w20 XOR later adds to.
        state.w76 = state.w78 | state.w79;
        state.w80 &= ~state.w48;
        state.w80 ^= state.w61;
        state.w62 ^= state.w80;
        state.w58 ^= state.w62;
        state.w81 ^= state.w58;
        // Reads the w42 masked by w43 far above, so that step must stay ahead of this one.
        state.w82 &= ~state.w42;
        state.w82 = state.w83 & ~state.w82;
        state.w82 ^= state.w84;
        state.w85 ^= state.w82;
        // w86 receives the w85 fold and then acts as the main selector for the long run that
        // follows, paired with w2, w87, w88, w89, w103 and others. w86 is not changed again until
        // w169 is XORed into it near the end of the w83 block.
        state.w86 ^= state.w85;
        state.w85 = state.w86 & ~state.w87;
        state.w85 ^= state.w88;
        // w82 must take w85 & ~w89 before w85 is replaced by w89 | w85 on the next step.
        state.w82 = state.w85 & ~state.w89;
        state.w85 = state.w89 | state.w85;
        state.w84 = state.w90 ^ state.w86;
        state.w58 = state.w84 & ~state.w89;
        state.w91 ^= state.w84;
        state.w62 = state.w92 ^ state.w86;
        state.w62 &= ~state.w89;
        state.w80 = state.w86 & state.w2;
        state.w80 ^= state.w88;
        // The OR-then-XOR forms on w93, w95, w100, w115 and w98 keep each word's previous contents
        // as an operand, so these results depend on values from before apply.
        state.w93 |= state.w86;
        state.w93 ^= state.w94;
        state.w95 |= state.w86;
        state.w95 ^= state.w96;
        state.w95 |= state.w97;
        // w96 is a scratch copy of w98 ^ w86 that is consumed by the XOR into w99 and then rebuilt
        // from w86 & ~w2.
        state.w96 = state.w98 ^ state.w86;
        state.w99 ^= state.w96;
        state.w96 = state.w86 & ~state.w2;
        state.w96 ^= state.w90;
        state.w100 |= state.w86;
        state.w100 ^= state.w101;
        state.w94 = state.w102 | state.w86;
        state.w94 |= state.w97;
        state.w61 = state.w86 & state.w88;
        state.w72 = state.w61 & ~state.w89;
        // w86 & w103 XOR w103 equals w103 & ~w86. For a bit with w103 = 1 and w86 = 0 it gives 0
        // XOR 1 = 1, and with w86 = 1 it gives 1 XOR 1 = 0.
        state.w74 = state.w86 & state.w103;
        state.w74 ^= state.w103;
        state.w58 ^= state.w74;
        state.w74 = state.w86 & ~state.w104;
        state.w74 ^= state.w88;
        state.w82 ^=state.w74;
        state.w82 |= state.w105;
        state.w106 = state.w86 & state.w106;
        state.w106 ^= state.w107;
        // w74 is reused as scratch again. This chain ends with an XOR into w112, after which w74
        // is rebuilt from w86 & w103.
        state.w74 = state.w108 & ~state.w86;
        state.w74 ^= state.w109;
        state.w74 = state.w74 & ~state.w97;
        state.w74 ^= state.w110;
        state.w74 = state.w111 & ~state.w74;
        state.w74 ^= state.w99;
        state.w112 ^= state.w74;
        state.w74 = state.w86 & state.w103;
        state.w74 = state.w74 & ~state.w89;
        state.w99 = state.w86 & ~state.w103;
        state.w99 ^= state.w88;
        state.w99 = state.w99 & ~state.w89;
        state.w99 ^= state.w96;
        // The AND-NOT by w105 and the OR with w113 shape w99 before it is merged with w82 and
        // folded into w121.
        state.w99 = state.w99 & ~state.w105;
        state.w99 ^= state.w80;
        state.w99 |= state.w113;
        state.w80 = state.w86 & state.w107;
        state.w94 ^= state.w80;
        state.w94 &= state.w111;
        state.w80 = state.w86 & ~state.w2;
        state.w80 ^= state.w114;
        state.w96 = state.w89 | state.w80;
        state.w74 ^= state.w80;
        state.w115 |= state.w86;
        state.w115 ^= state.w116;
        state.w115 = state.w115 & ~state.w97;
        state.w115 ^= state.w93;
        state.w93 = state.w86 & state.w2;
        state.w93 ^= state.w114;
        state.w62 ^= state.w93;
        state.w62 |= state.w105;
        state.w62 ^= state.w58;
        state.w62 |= state.w113;
        state.w58 =  state.w86 & state.w90;
        state.w58 ^= state.w114;
        state.w117 = state.w86 & state.w117;
        state.w117 ^= state.w118;
        state.w95 ^= state.w117;
        state.w117 = state.w86 & ~state.w114;
        state.w117 ^= state.w90;
        state.w119 ^= state.w117;
        state.w72 ^= state.w117;
        state.w72 = state.w72 & ~state.w105;
        state.w98 |= state.w86;
        state.w98 ^= state.w118;
        state.w98 |= state.w97;
        state.w98 ^= state.w100;
        state.w98 = state.w111 & state.w98;
        state.w98 ^= state.w95;
        state.w120 ^= state.w98;
        state.w98 = state.w86 & state.w103;
        state.w98 ^= state.w104;
        // The step above has already read the old w104 into w98, so overwriting w104 here loses
        // nothing that is still needed.
        state.w104 = state.w89 & ~state.w98;
        state.w104 ^= state.w117;
        state.w104 = state.w104 & ~state.w105;
        state.w104 ^= state.w74;
        state.w104 = state.w113 | state.w104;
        state.w98 = state.w89 | state.w98;
        state.w98 ^= state.w61;
        state.w98 = state.w105 | state.w98;
        state.w98 ^= state.w119;
        state.w98 = state.w98 & ~state.w113;
        // w119 is free for reuse because its earlier value was consumed by the XOR into w98 just
        // above.
        state.w119 = state.w86 & ~state.w87;
        state.w119 = state.w89 | state.w119;
        state.w119 = state.w58 ^ state.w119;
        state.w82 ^= state.w119;
        state.w99 ^= state.w82;
        // After w121 absorbs w99, w99 is rewritten as w121 ^ w79. The next steps build
        // combinations of w121, w79 and w6 that feed w82 and, much later, the block driven by
        // w177.
        state.w121 ^= state.w99;
        state.w99 = state.w121 ^ state.w79;
        state.w82 = state.w99 & ~state.w6;
        state.w119 = state.w79 & ~state.w121;
        state.w58 = state.w119 & state.w6;
        state.w61 = state.w79 & ~state.w121;
        // w79 & w121 XOR w121 equals w121 & ~w79. w119 and w61 nearby hold the opposite mix, w79 &
        // ~w121.
        state.w74 = state.w79 & state.w121;
        state.w74 ^= state.w121;
        state.w82 ^= state.w74;
        state.w82 = state.w41 & ~state.w82;
        state.w108 = state.w86 & ~state.w108;
        state.w108 ^= state.w107;
        state.w108 |= state.w97;
        state.w108 ^= state.w106;
        state.w108 = state.w111 & ~state.w108;
        state.w108 ^= state.w115;
        // w122 now selects among the words from the first block (w10, w12, w13, w17, w20, w21, w23
        // and others). These results end in w179, w124 and w59 by XOR.
        state.w122 ^= state.w108;
        // w3 still holds (w8 & w4) ^ (w4 & w6) from the first block, and this is its last use
        // before it becomes scratch.
        state.w3 &= state.w122;
        state.w3 ^= state.w10;
        state.w3 = state.w71 & ~state.w3;
        state.w16 |= state.w122;
        state.w16 ^= state.w10;
        state.w24 ^= state.w16;
        state.w14 &= ~state.w122;
        state.w14 ^= state.w20;
        state.w14 = state.w71 & state.w14;
        state.w16 = state.w17 & state.w122;
        state.w16 ^= state.w12;
        state.w3 ^= state.w16;
        state.w3 = state.w41 & ~state.w3;
        state.w3 ^= state.w24;
        // w3 is reused as scratch right after this fold.
        state.w179 ^= state.w3;
        state.w3 = state.w122 & state.w20;
        state.w3 ^= state.w6;
        state.w26 = state.w122 & ~state.w26;
        state.w26 ^= state.w123;
        state.w26 = state.w71 & ~state.w26;
        state.w22 &= state.w122;
        state.w22 ^= state.w19;
        state.w22 = state.w71 & ~state.w22;
        state.w22 ^= state.w3;
        state.w3 = state.w21 & state.w122;
        state.w3 ^= state.w23;
        state.w3 = state.w71 & state.w3;
        state.w23 = state.w122 | state.w6;
        state.w23 ^= state.w13;
        state.w19 = state.w122 & ~state.w13;
        state.w19 ^= state.w9;
        state.w19 = state.w71 & state.w19;
        state.w19 ^= state.w23;
        state.w25 &= ~state.w122;
        state.w25 ^= state.w20;
        state.w17 = state.w122 & ~state.w17;
        state.w17 ^= state.w6;
        state.w26 ^= state.w17;
        state.w26 = state.w41 & ~state.w26;
        state.w26 ^= state.w19;
        // w26 ends as a result here, with w111 XORed in, and is later split against w134 and w163.
        state.w26 ^= state.w111;
        state.w15 = state.w122 & ~state.w15;
        state.w15 ^= state.w13;
        state.w14 ^= state.w15;
        state.w7 &= state.w122;
        state.w7 = state.w11 ^ state.w7;
        state.w3 ^= state.w7;
        state.w3 = state.w41 & ~state.w3;
        state.w3 ^= state.w22;
        state.w124 ^= state.w3;
        state.w21 &= state.w122;
        state.w21 = state.w18 ^ state.w21;
        state.w21 = state.w71 & ~state.w21;
        state.w21 ^= state.w25;
        state.w21 = state.w41 & state.w21;
        state.w21 ^= state.w14;
        // w59 is XORed only after all its uses as an OR mask in the w48 run, so those steps saw
        // its earlier value. The steps near the end that mask with w59 see this new one.
        state.w59 ^= state.w21;
        state.w101 = state.w86 & ~state.w101;
        state.w101 ^= state.w102;
        state.w101 &= ~state.w97;
        state.w102 = state.w86 & ~state.w103;
        state.w102 ^= state.w114;
        state.w102 &= state.w89;
        state.w102 ^= state.w84;
        state.w84 = state.w86 & ~state.w2;
        state.w84 ^= state.w92;
        state.w96 ^= state.w84;
        state.w72 ^= state.w96;
        state.w98 ^= state.w72;
        // w43 was read as a mask when w42 was built near the top. From here on, the reads of w43
        // in the w83 block see the updated value.
        state.w43 ^= state.w98;
        state.w92 &= state.w86;
        state.w92 ^= state.w103;
        state.w92 |= state.w89;
        state.w92 ^= state.w80;
        state.w92 &= ~state.w105;
        state.w92 ^= state.w102;
        state.w104 ^= state.w92;
        state.w125 ^=state.w104;
        state.w104 = state.w125 | state.w126;
        state.w92 = state.w127 & ~state.w125;
        state.w87 = state.w86 & ~state.w87;
        state.w87 ^= state.w128;
        state.w85 ^= state.w87;
        state.w85 |= state.w105;
        state.w85 ^= state.w91;
        state.w62 ^= state.w85;
        // The steps from here to the XOR into w181 pair w180 with w66, w35, w4 and w5, and with
        // w60, w63, w64 and w65 from the w66/w35 split. Many first-block words, such as w3, w7,
        // w11, w14 and w25, are overwritten here and lose their earlier values.
        state.w180 ^= state.w62;
        state.w62 = state.w180 & ~state.w66;
        state.w85 = state.w180 & state.w66;
        state.w85 ^= state.w35;
        state.w91 = state.w180 & state.w65;
        state.w87 = state.w180 & state.w66;
        state.w87 ^= state.w51;
        state.w128 = state.w4 & ~state.w180;
        state.w102 = state.w180 & ~state.w5;
        state.w80 = state.w180 & state.w60;
        state.w80 ^= state.w65;
        state.w98 = state.w180 & ~state.w66;
        state.w98 ^= state.w65;
        state.w72 = state.w180 & ~state.w35;
        state.w72 ^= state.w51;
        state.w96 = state.w64 ^ state.w180;
        state.w84 = state.w180 | state.w4;
        // (w180 | w4) & ~w4 equals w180 & ~w4. This is read later when w143 and w15 are built.
        state.w114 = state.w84 & ~state.w4;
        state.w21 = state.w5 | state.w84;
        state.w14 = state.w84 & ~state.w5;
        state.w25 = state.w180 & state.w4;
        // Removing w25 (w180 & w4) from w4 leaves w4 & ~w180.
        state.w18 = state.w4 & ~state.w25;
        state.w3 = state.w18 & ~state.w5;
        state.w22 = state.w5 | state.w18;
        state.w7 = state.w51 ^ state.w180;
        state.w11 = state.w180 & state.w66;
        state.w15 = state.w180 ^ state.w4;
        state.w13 = state.w180 & ~state.w65;
        state.w13 ^= state.w66;
        // Reads w64 as w66 & ~w35 from the split above. The XOR that built w96 just before did not
        // change w64.
        state.w64 = state.w180 & ~state.w64;
        state.w64 ^= state.w35;
        state.w19 = state.w180 & state.w60;
        state.w19 ^= state.w66;
        state.w17 = state.w180 & ~state.w4;
        state.w17 &= ~state.w5;
        state.w20 = state.w180 & state.w63;
        state.w20 ^= state.w65;
        state.w23 = state.w180 & state.w66;
        state.w23 ^= state.w65;
        // w65 is overwritten only after its last read as a w180 partner, in the step that builds
        // w23.
        state.w65 = state.w86 & ~state.w103;
        state.w65 ^= state.w110;
        state.w101 ^= state.w65;
        state.w94 ^= state.w101;
        // w181 and w130 now act as masks. Each branch below clears bits by w181 or by w130, then
        // combines through w129 & ~x or XOR. The branches end in folds into w131, w132, w133 and
        // w134.
        state.w181 ^= state.w94;
        state.w94 = state.w181 & ~state.w66;
        state.w94 ^= state.w85;
        state.w19 &= ~state.w181;
        state.w19 ^= state.w7;
        state.w7 = state.w91 & ~state.w181;
        state.w7 ^= state.w35;
        // Clears the bits set in w130. The same AND-NOT follows most branches in this block before
        // w129 masks their sums.
        state.w7 &= ~state.w130;

        state.w20 &= ~state.w181;
        state.w20 ^= state.w11;

        state.w51 |= state.w181;
        state.w51 ^= state.w87;
        state.w51 &= ~state.w130;

        state.w87 = state.w23 & ~state.w181;
        state.w87 ^= state.w60;
        state.w87 &= ~state.w130;

        state.w60 = state.w63 & ~state.w181;
        state.w60 ^= state.w23;
        state.w60 &= ~state.w130;
        state.w60 ^= state.w20;
        // w129 & ~x keeps only the bits where w129 is set and the branch result is clear. For one
        // bit with w129 = 1 and x = 0 this gives 1.
        state.w60 = state.w129 & ~state.w60;

        state.w20 = state.w181 & ~state.w66;
        state.w20 ^= state.w63;

        state.w63 = state.w80 & ~state.w181;
        state.w63 ^= state.w64;
        state.w87 ^= state.w63;
        state.w87 = state.w129 & ~state.w87;

        state.w63 = state.w81 & ~state.w181;

        state.w64 = state.w181 | state.w96;
        state.w64 &= ~state.w130;

        state.w72 |= state.w181;
        state.w72 ^= state.w98;
        state.w72 |= state.w130;
        state.w72 ^= state.w94;
        state.w60 ^= state.w72;
        // w60 is free for reuse once folded into w131, and it is rebuilt from w181 & w62 next.
        state.w131 ^= state.w60;

        state.w60 = state.w181 & state.w62;
        state.w60 &= ~state.w130;
        state.w60 ^= state.w20;
        state.w60 = state.w129 & ~state.w60;

        state.w20 = state.w13 & ~state.w181;
        state.w20 ^= state.w85;

        state.w64 ^= state.w20;
        state.w87 ^= state.w64;
        // w132 is later paired with w38 and w105 to build the combinations masked by w28.
        state.w132 ^= state.w87;

        state.w91 = state.w181 & ~state.w91;
        state.w91 ^= state.w13;
        state.w7 ^= state.w91;

        state.w96 = state.w181 & ~state.w96;
        state.w96 ^= state.w85;
        state.w51 ^= state.w96;

        state.w51 = state.w129 & ~state.w51;
        state.w51 ^= state.w7;
        // w133 is later split against w56 and then against w53.
        state.w133 ^= state.w51;

        state.w62 = state.w181 & state.w62;
        state.w62 ^= state.w80;
        state.w62 |= state.w130;
        state.w62 ^= state.w19;
        state.w60 ^= state.w62;
        state.w134 ^= state.w60;
        // w26 and w134 are split into their combinations for the w163 stage.
        state.w60 = state.w26 | state.w134;

        state.w62 = state.w26 ^ state.w134;
        state.w19 = state.w26 & ~state.w134;
        // With w19 = w26 & ~w134, w19 | w134 equals w26 | w134, the value w60 got just above.
        state.w80 = state.w19 | state.w134;
        state.w51 = state.w134 & ~state.w26;
        // With w51 = w134 & ~w26, w134 & ~w51 leaves w134 & w26, the same value w96 gets next.
        state.w7 = state.w134 & ~state.w51;
        state.w96 = state.w134 & state.w26;

        // Another chain starts from the masked w42. It threads through w135, w136 and w138 into
        // w139, and the steps after it combine w139 with w97, w140, w111, w142 and w144.
        state.w135 ^= state.w42;
        state.w136 ^= state.w135;
        state.w136 = state.w83 & ~state.w136;
        state.w136 ^= state.w137;
        state.w138 ^= state.w136;
        state.w139 ^= state.w138;

        state.w138 = state.w139 & ~state.w97;
        // w136 and w138 take the same value here and diverge later: w138 through the XOR with
        // w137, and w136 through the XOR with the new w138 and the OR with w111.
        state.w136 = state.w138 & ~state.w140;

        state.w138 = state.w138 & ~state.w140;

        state.w137 = state.w97 | state.w139;

        state.w135 = state.w140 | state.w137;
        state.w135 ^= state.w137;

        state.w141 ^= state.w135;
        // w142 is only XORed near the end of the w83 block, so every OR with it up to then uses
        // its earlier value and sets those bits whatever the branch computed.
        state.w141 = state.w142 | state.w141;

        state.w135 = state.w137 & ~state.w97;
        state.w135 = state.w140 | state.w135;

        state.w138 ^= state.w137;
        state.w138 = state.w111 & ~state.w138;
        state.w138 ^= state.w97;
        state.w143 ^= state.w138;
        state.w143 = state.w144 | state.w143;

        state.w138 = state.w97 & ~state.w139;

        state.w145 ^= state.w138;
        state.w145 = state.w111 & state.w145;
        state.w141 ^= state.w145;
        state.w141 = state.w141 & ~state.w144;

        state.w145 = state.w138 & ~state.w140;
        state.w145 = state.w145 & ~state.w111;
        state.w145 = state.w142 | state.w145;

        state.w138 = state.w138 & ~state.w140;

        state.w138 ^= state.w137;

        state.w146 ^= state.w138;
        state.w146 = state.w142 | state.w146;

        // w138 is rebuilt only after its masked form has been folded into w146.
        state.w138 = state.w139 ^ state.w97;

        state.w42 = state.w140 | state.w138;

        state.w42 ^= state.w137;

        state.w85 = state.w111 & ~state.w42;

        state.w136 ^= state.w138;
        state.w136 = state.w111 | state.w136;

        state.w91 = state.w139 & state.w97;

        state.w147 ^= state.w91;
        state.w147 = state.w142 | state.w147;

        state.w13 = state.w91 & ~state.w140;
        state.w13 ^= state.w137;
        state.w13 = state.w142 | state.w13;

        state.w87 = state.w140 | state.w91;

        state.w87 ^= state.w91;

        state.w148 ^= state.w87;
        state.w148 = state.w142 | state.w148;

        state.w87 = state.w91 & state.w111;

        state.w64 = state.w140 | state.w91;

        state.w64 ^= state.w138;

        state.w87 ^= state.w64;

        state.w145 ^= state.w87;

        state.w87 = state.w97 & ~state.w91;

        state.w64 = state.w140 | state.w87;
        state.w64 = state.w111 & ~state.w64;

        state.w20 = state.w140 | state.w87;
        state.w20 ^= state.w137;

        state.w64 ^= state.w20;

        state.w13 ^= state.w64;
        state.w13 = state.w13 & ~state.w144;

        state.w135 ^= state.w87;

        state.w149 ^= state.w135;

        state.w147 ^= state.w149;

        state.w143 ^= state.w147;

        // w150 now selects among w84, w25, w15, w180 and w128 from the w180 stage, with w66 and w8
        // as further masks. The pieces end in w38, w56 and w89 by XOR.
        state.w150 ^= state.w143;

        // Reads w114 as w180 & ~w4 from the w180 stage.
        state.w143 = state.w114 ^ state.w150;

        state.w147 = state.w5 | state.w143;

        state.w149 = state.w143 & state.w5;
        // w143 & w5 XOR w143 equals w143 & ~w5.
        state.w149 ^= state.w143;
        state.w149 = state.w66 & ~state.w149;

        state.w143 = state.w150 & ~state.w25;
        state.w143 ^= state.w84;

        state.w102 ^= state.w143;

        state.w102 = state.w66 & ~state.w102;

        state.w87 = state.w150 & state.w15;
        state.w87 ^= state.w84;
        state.w87 |= state.w5;

        state.w64 = state.w150 & ~state.w84;
        state.w64 ^= state.w128;

        state.w147 ^= state.w64;
        state.w147 = state.w66 & ~state.w147;

        state.w64 = state.w150 & state.w180;

        state.w87 ^= state.w64;

        state.w147 ^= state.w87;
        state.w147 = state.w8 & state.w147;

        state.w87 = state.w150 & ~state.w25;
        state.w87 ^= state.w128;

        state.w17 ^= state.w87;

        state.w102 ^= state.w17;
        state.w102 = state.w8 & state.w102;

        state.w17 = state.w150 & state.w180;
        state.w17 ^= state.w4;
        state.w3 ^= state.w17;
        state.w3 = state.w66 & state.w3;

        state.w17 = state.w150 & ~state.w84;
        state.w17 ^= state.w114;

        state.w3 ^= state.w17;
        state.w3 = state.w8 & ~state.w3;

        state.w15 = state.w150 & ~state.w15;
        state.w15 ^= state.w25;

        state.w14 ^= state.w15;

        state.w15 = state.w150 & state.w84;

        state.w15 ^= state.w18;

        state.w22 ^= state.w15;
        state.w22 = state.w66 & state.w22;

        // w0 still holds w5 | w4, assigned near the top, and this is its first change since then.
        state.w0 ^= state.w15;

        // w1 still holds w66 & ~(w4 & w5), so this ties the early w66 split into the w38 result.
        state.w1 ^= state.w0;

        state.w3 ^= state.w1;
        // w140 has not yet been rewritten, so this XOR uses its value from before apply.
        state.w3 ^= state.w140;

        state.w1 = state.w150 & state.w180;
        // w150 & w180 XOR w180 equals w180 & ~w150.
        state.w1 ^= state.w180;
        state.w1 = state.w1 & state.w5;
        state.w1 = state.w66 & ~state.w1;

        state.w1 ^= state.w14;

        state.w14 = state.w150 & ~state.w84;
        // w150 & ~w84 XOR w84 equals w150 | w84. Where w84 = 1 the XOR gives 1, and where w84 = 0
        // it gives w150.
        state.w14 ^= state.w84;

        state.w21 ^= state.w14;
        state.w21 = state.w66 & state.w21;
        state.w21 = state.w8 & ~state.w21;

        state.w21 ^= state.w1;

        // w38 was read as a mask in the w36 chain near the top. From here on it pairs with w132
        // and, later, with w105 and w28.
        state.w38 ^= state.w21;

        // w21, w1 and w14 each get w38 & ~w132. Each copy is changed separately later: XOR with
        // w165, AND-NOT under w28, and XOR with w168.
        state.w21 = state.w38 & ~state.w132;

        state.w1 = state.w38 & ~state.w132;

        state.w14 = state.w38 & ~state.w132;

        // w132 | w38 XOR w38 equals w132 & ~w38.
        state.w84 = state.w132 | state.w38;
        state.w84 ^= state.w38;

        state.w0 = state.w132 | state.w38;

        state.w15 = state.w150 & ~state.w180;
        state.w15 ^= state.w114;

        state.w114 = state.w15 ^ state.w5;

        state.w22 ^= state.w114;

        state.w102 ^= state.w22;

        // w56 now pairs with w133, and its combinations are used again once w48 and w53 are
        // updated.
        state.w56 ^= state.w102;

        state.w102 = state.w133 | state.w56;

        state.w22 = state.w56 & state.w133;

        state.w114 = state.w56 ^ state.w133;

        state.w18 = state.w133 & ~state.w56;

        // With w18 = w133 & ~w56, w133 & ~w18 leaves w133 & w56, the same value w22 holds.
        state.w25 = state.w133 & ~state.w18;

        state.w17 = state.w56 & ~state.w133;

        // w133 | w17 with w17 = w56 & ~w133 equals w133 | w56, matching w102.
        state.w87 = state.w133 | state.w17;

        state.w15 = state.w5 | state.w15;
        state.w15 ^=  state.w143;

        state.w149 ^= state.w15;

        state.w147 ^= state.w149;

        // w89 was read many times as a mask in the w86 run. This late fold leaves those reads
        // unaffected.
        state.w89 ^= state.w147;

        state.w135 = state.w111 | state.w135;
        state.w135 ^= state.w42;
        state.w135 = state.w135 & ~state.w142;

        state.w91 = state.w111 | state.w91;

        state.w148 ^= state.w91;
        state.w148 = state.w144 | state.w148;
        state.w148 ^= state.w145;

        // w83 is updated only after its use as a mask in the w82 and w136 chains. From here to the
        // XOR into w86, w83 pairs with w79, w151, w78, w152 and w43.
        state.w83 ^= state.w148;

        state.w148 = state.w83 & ~state.w79;

        state.w145 = state.w148 & ~state.w151;

        state.w145 ^= state.w83;

        state.w91 = state.w78 | state.w145;
        state.w91 ^= state.w83;
        state.w91 = state.w152 | state.w91;

        // w111 and w42 both start as w148 & ~w78. w42 is then XORed with a w64 form and ORed with
        // w152, while w111 is XORed with a w19 form.
        state.w111 = state.w148 & ~state.w78;

        state.w42 = state.w148 & ~state.w78;

        state.w153 = state.w83 & ~state.w153;
        state.w153 ^= state.w154;

        state.w154 = state.w43 & state.w153;

        state.w147 = state.w83 | state.w155;
        state.w147 = state.w147 & ~state.w43;
        state.w147 ^= state.w153;

        state.w153 = state.w79 & ~state.w83;

        state.w149 = state.w153 & ~state.w151;

        state.w15 = state.w149 & ~state.w78;

        state.w149 = state.w78 | state.w149;

        state.w156 = state.w83 | state.w156;
        state.w156 ^= state.w157;
        state.w154 ^= state.w156;

        state.w156 = state.w79 | state.w83;

        state.w143 = state.w151 | state.w156;

        state.w128 = state.w78 | state.w156;
        state.w128 ^= state.w156;

        // w64, w20 and w94 each start as w156 & ~w151. This first w64 is XORed with w79 for the
        // w42 step and then reset.
        state.w64 = state.w156 & ~state.w151;
        state.w64 = state.w79 ^ state.w64;

        state.w42 = state.w64 ^ state.w42;
        state.w42 = state.w152 | state.w42;

        // w64 is reset to w156 & ~w151 after its w79 form has been consumed by w42 above. This
        // copy is read again when w162 is XORed in.
        state.w64 = state.w156 & ~state.w151;

        state.w20 = state.w156 & ~state.w151;

        state.w137 = state.w156 & ~state.w83;

        state.w72 = state.w151 | state.w137;
        state.w72 = state.w148 ^ state.w72;

        state.w94 = state.w156 & ~state.w151;
        state.w94 = state.w78 | state.w94;

        state.w158 = state.w83 & state.w158;
        state.w158 = state.w43 & ~state.w158;

        state.w98 = state.w79 & state.w83;

        state.w23 =  state.w98 & ~state.w151;
        state.w23 = state.w83 ^ state.w23;

        state.w11 = state.w78 | state.w23;

        state.w23 = state.w23 & state.w78;
        state.w23 = state.w83 ^ state.w23;
        state.w23 = state.w152 | state.w23;

        state.w101 = state.w83 & ~state.w98;

        state.w65 = state.w151 | state.w101;
        state.w65 = state.w156 ^ state.w65;

        state.w149 = state.w65 ^ state.w149;

        state.w91 = state.w149 ^ state.w91;

        state.w20 = state.w101 ^ state.w20;

        state.w76 ^= state.w20;
        state.w76 = state.w76 & ~state.w152;

        state.w76  = state.w128 ^ state.w76;
        state.w76 = state.w112 & ~state.w76;

        state.w15 = state.w98 ^ state.w15;

        state.w128 = state.w98 & ~state.w151;
        state.w128 = state.w153 ^ state.w128;

        state.w153 = state.w151 | state.w83;
        state.w153 = state.w156 ^ state.w153;
        state.w153 = state.w78 & ~state.w153;
        state.w153 = state.w83 ^ state.w153;
        state.w153 = state.w153 & ~state.w152;
        state.w159 = state.w159 & ~state.w83;
        state.w160 = state.w83 & state.w160;
        state.w160 = state.w161 ^ state.w160;
        state.w160 = state.w43 & state.w160;
        state.w160 = state.w162 ^ state.w160;
        state.w160 = state.w78 | state.w160;
        state.w160 = state.w154 ^ state.w160;
        // w48 is updated only here, after its role as a mask in the early run. From here it pairs
        // with w25, w17 and w56 from the w56/w133 split.
        state.w48 ^= state.w160;
        state.w160 = state.w48 & ~state.w25;
        state.w160 = state.w56 ^ state.w160;
        state.w160 = state.w59 | state.w160;
        state.w154 = state.w48 & ~state.w17;
        // w162 is read by the w19, w64, w143 and w161 chains that follow.
        state.w162 = state.w79 ^ state.w83;
        state.w161 = state.w162 & ~state.w151;
        state.w161 = state.w98 ^ state.w161;
        state.w11 = state.w161 ^ state.w11;
        state.w23 = state.w11 ^ state.w23;
        state.w143 = state.w162 ^ state.w143;
        state.w94 = state.w143 ^ state.w94;
        state.w42 = state.w94 ^ state.w42;
        state.w76 = state.w42 ^ state.w76;
        // w163 is split against w26, w134, w51, w19, w80, w62 and w60 in the steps that follow.
        state.w163 ^= state.w76;
        state.w76 = state.w163 & state.w26;
        // w163 & w26 XOR w26 equals w26 & ~w163.
        state.w76 = state.w26 ^ state.w76;
        state.w42 = state.w60 ^ state.w163;
        state.w94 = state.w163 & state.w26;
        state.w94 = state.w134 ^ state.w94;
        state.w143 = state.w163 & state.w51;
        state.w11 = state.w163 & ~state.w26;
        state.w11 = state.w26 ^ state.w11;
        state.w161 = state.w163 & state.w134;
        state.w161 = state.w51 ^ state.w161;
        // w98 must read w80 before the next step rewrites w80.
        state.w98 = state.w163 & state.w19;
        state.w98 = state.w80 ^ state.w98;
        state.w80 = state.w163 & state.w80;
        state.w80 = state.w96 ^ state.w80;
        state.w156 = state.w163 & ~state.w62;
        state.w156 = state.w51 ^ state.w156;
        state.w20 = state.w163 & ~state.w26;
        state.w20= state.w134 ^ state.w20;
        state.w101 = state.w163 & ~state.w26;
        state.w101 = state.w19 ^ state.w101;
        state.w149 = state.w163 & state.w62;
        state.w149 = state.w62 ^ state.w149;
        state.w65 = state.w163 & ~state.w60;
        state.w65 = state.w96 ^ state.w65;
        state.w96 = state.w163 & state.w26;
        state.w96 = state.w19 ^ state.w96;

        state.w19 = state.w162 & ~state.w151;
        state.w19 = state.w148 ^ state.w19;
        state.w111 = state.w19 ^ state.w111;
        state.w111 = state.w111 & ~state.w152;
        // w112 & ~x keeps the bits of w112 where the masked branch is clear.
        state.w111 = state.w112 & ~state.w111;
        state.w19 = state.w78 | state.w162;
        state.w19 = state.w145 ^ state.w19;
        state.w19 = state.w19 & ~state.w152;
        state.w19 = state.w15 ^ state.w19;
        state.w19 = state.w112 & state.w19;
        state.w19 = state.w91 ^ state.w19;
        // w164 keeps its earlier contents and has the w19 chain XORed in.
        state.w164 = state.w19 ^ state.w164;

        state.w64 = state.w162 ^ state.w64;
        state.w64 = state.w78 | state.w64;
        state.w64 = state.w72 ^ state.w64;
        state.w153 = state.w64 ^ state.w153;
        state.w111 = state.w153 ^ state.w111;
        // All the ORs with w142 above used its earlier value, which is replaced here.
        state.w142 = state.w111 ^ state.w142;

        state.w165 = state.w165 & ~state.w83;
        state.w166 = state.w83 & state.w166;
        state.w166 = state.w43 & state.w166;
        state.w167 = state.w83 & ~state.w167;
        state.w167 = state.w168 ^ state.w167;
        state.w167 = state.w43 & state.w167;
        state.w167 = state.w159 ^ state.w167;
        state.w167 = state.w78 | state.w167;
        state.w169 = state.w83 & state.w169;

        state.w169 = state.w170 ^ state.w169;
        state.w169 = state.w43 & state.w169;
        state.w169 = state.w165 ^ state.w169;
        state.w169 = state.w78 | state.w169;
        state.w169 = state.w147 ^ state.w169;

        // w86 is folded only here, after every read of it in the run that started from its first
        // update.
        state.w86 ^= state.w169;

        state.w169 = state.w78 | state.w83;
        state.w169 = state.w128 ^ state.w169;
        state.w169 = state.w152 | state.w169;

        state.w171 = state.w83 & ~state.w171;
        state.w171 = state.w172 ^ state.w171;

        state.w172 = state.w151 | state.w83;
        state.w172 = state.w78 | state.w172;
        state.w172 = state.w137 ^ state.w172;
        state.w169 = state.w172 ^ state.w169;
        state.w169 = state.w112 & ~state.w169;

        state.w169 = state.w23 ^ state.w169;

        // w105 was read as a mask in the w86 run. Its new value now pairs with w38 and w132.
        state.w105 ^= state.w169;

        state.w169 = state.w38| state.w105;
        state.w23 = state.w132 | state.w169;
        state.w169 = state.w132 | state.w169;
        state.w169 = state.w105 ^ state.w169;
        state.w172 = state.w105 ^ state.w38;
        state.w137 = state.w132 | state.w172;

        state.w128 = state.w172 & ~state.w132;

        state.w147 = state.w172 ^ state.w132;

        state.w165 = state.w38 & ~state.w105;

        // With w165 = w38 & ~w105, w38 & ~w165 leaves w38 & w105.
        state.w170 = state.w38 & ~state.w165;

        state.w170 = state.w132 | state.w170;
        state.w170 = state.w165 ^ state.w170;
        state.w21 = state.w165 ^ state.w21;
        state.w128 = state.w165 ^ state.w128;
        state.w159 = state.w105 & state.w38;
        state.w159 = state.w159 ^ state.w132;
        state.w168 = state.w105 & ~state.w38;
        state.w111 = state.w38 | state.w168;
        state.w137 = state.w111 ^ state.w137;
        state.w111 = state.w111 & ~state.w132;
        state.w111 = state.w105 ^ state.w111;
        state.w153 = state.w132 | state.w168;
        state.w153 = state.w172 ^ state.w153;
        state.w172 = state.w168 & ~state.w132;

        state.w14 = state.w168 ^  state.w14;

        state.w173 = state.w83 & ~state.w173;
        state.w173 = state.w127 ^ state.w173;
        state.w173 = state.w43 & ~state.w173;
        state.w173 = state.w171 ^ state.w173;

        state.w167 = state.w173 ^ state.w167;

        // w28 now masks the combinations of w38, w105 and w132 built above, and w179 masks them
        // again. The results end in w167, w84, w0, w165, w169, w159 and w14.
        state.w28 ^= state.w167;

        state.w169 = state.w169 & ~state.w28;
        state.w169 = state.w147 ^ state.w169;

        state.w167 = state.w84 & state.w28;
        state.w167 = state.w0 ^ state.w167;
        state.w167 = state.w179 & ~state.w167;

        state.w111 = state.w28 | state.w111;

        state.w1 = state.w28 & ~state.w1;
        state.w1 = state.w137 ^ state.w1;

        // w84 still holds w132 & ~w38. It is masked with w28 a second time, as was done for w167
        // above, before being rewritten.
        state.w84 = state.w84 & state.w28;
        state.w84 = state.w23 ^ state.w84;

        state.w167 = state.w84 ^ state.w167;

        state.w84 = state.w165 & ~state.w28;
        state.w84 = state.w165 ^ state.w84;
        state.w84 = state.w179 & ~state.w84;

        state.w84 = state.w1 ^ state.w84;

        state.w153 = state.w28 & ~state.w153;
        state.w153 = state.w147 ^ state.w153;

        state.w0 = state.w28 & ~state.w0;
        state.w0 = state.w128 ^ state.w0;
        state.w0 = state.w179 & ~state.w0;
        state.w0 = state.w111 ^ state.w0;

        state.w165 = state.w28 & ~state.w165;
        state.w165 = state.w105 ^ state.w165;
        state.w165 = state.w179 & ~state.w165;

        state.w165 = state.w169 ^ state.w165;

        state.w170 = state.w170 ^ state.w28;

        state.w169 = state.w28 & ~state.w159;
        state.w169 = state.w105 ^ state.w169;
        state.w169 = state.w169 & state.w179;
        state.w169 = state.w170 ^ state.w169;
        state.w159 = state.w28 | state.w159;
        state.w159 = state.w147 ^ state.w159;
        state.w159 = state.w179 & ~state.w159;

        state.w147 = state.w38| state.w28;

        state.w14 = state.w14 & state.w28;

        state.w14 = state.w21 ^ state.w14;
        state.w14 = state.w179 & ~state.w14;
        state.w14 = state.w153 ^ state.w14;
        state.w153 = state.w28 & ~state.w38;
        state.w172 = state.w172 & state.w28;

        state.w172 = state.w38 ^ state.w172;
        state.w159 = state.w172 ^ state.w159;

        state.w172 = state.w28 & ~state.w38;
        state.w174 = state.w83 & state.w174;
        state.w174 = state.w175 ^ state.w174;

        state.w166 = state.w174 ^ state.w166;
        state.w166 = state.w166 & ~state.w78;
        state.w157 = state.w83 & ~state.w157;
        state.w157 = state.w176 ^ state.w157;
        state.w158 = state.w157 ^ state.w158;
        state.w166 = state.w158 ^ state.w166;
        state.w166 = state.w166 ^ state.w139;
        // w140 is rewritten only here, after all its reads as a mask in the w139 chain and in the
        // w3 XOR.
        state.w140 = state.w139 & ~state.w140;
        state.w140 = state.w138 ^ state.w140;
        state.w136 = state.w140 ^ state.w136;
        state.w135 = state.w136 ^ state.w135;
        state.w13 = state.w135 ^ state.w13;

        // w177 is split against w121, w79 and w6. The branches end in w103, w32, w178 and w53.
        state.w177 ^= state.w13;

        state.w13 = state.w121 & ~state.w177;

        state.w135 = state.w79 & state.w13;

        state.w136 = state.w177 & state.w121;

        state.w138 = state.w79 & state.w136;
        state.w138 = state.w13 ^ state.w138;
        state.w138 = state.w6 | state.w138;

        // Overwrites the w121 & ~w177 value of w13 after its two reads above.
        state.w13 = state.w121 | state.w177;
        state.w13 = state.w79 & ~state.w13;
        state.w13 = state.w13 & state.w6;
        state.w13 = state.w99 ^ state.w13;

        state.w99 = state.w177 & ~state.w121;

        state.w139 = state.w79 & state.w99;
        state.w139 = state.w99 ^ state.w139;
        state.w139 = state.w139 & state.w6;

        state.w135 = state.w99 ^ state.w135;
        state.w158 = state.w6 | state.w135;
        state.w135 = state.w135 & state.w6;

        // With w99 = w177 & ~w121, w121 | w99 equals w121 | w177.
        state.w99 = state.w121 | state.w99;

        state.w157 = state.w79 & state.w99;
        state.w157 = state.w136 ^ state.w157;

        state.w135 = state.w157 ^ state.w135;

        state.w99 = state.w99 ^ state.w79;
        state.w99 = state.w6 & state.w99;
        state.w99 = state.w74 ^ state.w99;
        state.w99 = state.w41 & ~state.w99;

        state.w74 = state.w177 & ~state.w6;
        state.w74 = state.w119 ^ state.w74;
        state.w74 = state.w41 & ~state.w74;
        state.w74 = state.w135 ^ state.w74;
        state.w74 = state.w74 & ~state.w112;

        state.w135 = state.w177 ^ state.w121;
        state.w58 = state.w135 ^ state.w58;
        state.w58 = state.w41 & state.w58;
        state.w58 = state.w13 ^ state.w58;

        state.w13 = state.w79 & ~state.w135;
        state.w13 = state.w121 ^ state.w13;
        // w119 and w13 both take w6 | w13. w119 must be set first because the next step overwrites
        // the w13 it reads.
        state.w119 = state.w6 | state.w13;
        state.w13 = state.w6 | state.w13;
        state.w157 = state.w79 & ~state.w135;
        state.w157 = state.w177 ^ state.w157;

        state.w13 = state.w157 ^ state.w13;
        state.w13 = state.w41 & ~state.w13;
        state.w13 = state.w158 ^ state.w13;
        state.w13 = state.w13 & ~state.w112;
        state.w158 = state.w79 & ~state.w135;
        state.w158 = state.w6 | state.w158;

        state.w136 = state.w79 & ~state.w177;
        state.w136 = state.w135 ^ state.w136;
        state.w136 = state.w136 ^ state.w6;
        state.w61 = state.w177 ^ state.w61;
        state.w138 = state.w61 ^ state.w138;

        state.w82 = state.w138 ^ state.w82;
        state.w13 = state.w82 ^ state.w13;
        // w103 had been read as a mask in the w86 run. The next step already uses the new value.
        state.w103 = state.w13 ^ state.w103;
        state.w94 = state.w94 & ~state.w103;

        state.w13 = state.w41 & state.w61;
        state.w13 = state.w136 ^ state.w13;

        state.w74 = state.w13 ^ state.w74;
        // w32 was read as a mask near the top. From here on it is split against w28 and w38.
        state.w32 = state.w74 ^ state.w32;

        state.w74 = state.w32 ^ state.w28;
        state.w13 = state.w38| state.w32;
        state.w13 = state.w74 ^ state.w13;

        state.w136 = state.w32 & ~state.w28;

        state.w82 = state.w136 & ~state.w38;
        state.w138 = state.w136 & ~state.w38;
        // With w136 = w32 & ~w28, w28 | w136 equals w28 | w32.
        state.w176 = state.w28 | state.w136;

        state.w174 = state.w176 & ~state.w38;
        state.w175 = state.w176 & ~state.w38;

        state.w175 = state.w28 ^ state.w175;
        state.w172 = state.w136 ^ state.w172;

        state.w21 = state.w136 & ~state.w38;
        state.w21 = state.w28 ^ state.w21;

        state.w170 = state.w32 | state.w28;

        state.w147 = state.w170 ^ state.w147;

        state.w170 = state.w32 & ~state.w38;

        state.w111 = state.w28 & ~state.w32;
        state.w138 = state.w111 ^ state.w138;
        // With w111 = w28 & ~w32, w28 & ~w111 leaves w28 & w32, the same value w173 starts from.
        state.w128 = state.w28 & ~state.w111;
        state.w174 = state.w128 ^ state.w174;
        state.w1 = state.w38 | state.w128;
        state.w1 = state.w111 ^ state.w1;
        state.w23 = state.w111 & ~state.w38;

        state.w23 = state.w176 ^ state.w23;

        state.w176 = state.w111 ^ state.w38;
        state.w137 = state.w32 & ~state.w38;
        // w32 & ~w38 XOR w32 equals w32 & w38. Where w38 = 0 it gives w32 XOR w32 = 0, and where
        // w38 = 1 it gives 0 XOR w32 = w32.
        state.w137 = state.w32 ^ state.w137;

        state.w173 = state.w32 & state.w28;
        state.w173 = state.w173 & ~state.w38;
        state.w173 = state.w128 ^ state.w173;

        // Reads w119 as w6 | w13 from the w177 split.
        state.w119 = state.w61 ^ state.w119;
        state.w119 = state.w41 & state.w119;

        state.w158 = state.w61 ^ state.w158;

        state.w119 = state.w158 ^ state.w119;

        state.w119 = state.w119 | state.w112;
        state.w119 = state.w58 ^ state.w119;
        state.w178 = state.w119 ^ state.w178;

        // w119 is rebuilt right after its fold into w178 and then feeds both w135 and the chain
        // into w53.
        state.w119 = state.w79 & state.w177;
        state.w119 = state.w135 ^ state.w119;

        state.w135 = state.w6 & state.w119;

        state.w135 = state.w61 ^ state.w135;
        state.w99 = state.w135 ^ state.w99;

        state.w119 = state.w6 & ~state.w119;

        state.w119 = state.w157 ^ state.w119;
        state.w119 = state.w41 & state.w119;
        state.w119 = state.w139 ^ state.w119;
        state.w119 = state.w112 | state.w119;
        state.w119 = state.w99 ^ state.w119;
        // w53 was read as a mask in the early w48 run. Its new value is split against w133, w17,
        // w114 and w18.
        state.w53 ^= state.w119;

        state.w119 = state.w53 & state.w133;
        // w53 & w133 XOR w133 equals w133 & ~w53.
        state.w119 = state.w133 ^ state.w119;
        state.w119 = state.w48 & ~state.w119;
        state.w99 = state.w53 & state.w17;
        state.w99 = state.w133 ^ state.w99;

        // w139 and w99 both take w48 & ~w99. w139 must come first because the next step overwrites
        // the w99 it reads.
        state.w139 = state.w48 & ~state.w99;
        state.w99 = state.w48 & ~state.w99;

        state.w157 = state.w133 ^ state.w53;
        state.w157 = state.w48 & ~state.w157;
        state.w135 = state.w53 & state.w114;
        // w53 & w114 XOR w114 equals w114 & ~w53.
        state.w135 = state.w114 ^ state.w135;

        state.w61 = state.w48 & ~state.w53;
        state.w58 = state.w53 & state.w133;
        state.w58 = state.w25 ^ state.w58;
        state.w58 = state.w48 & ~state.w58;
        state.w158 = state.w53 & ~state.w17;
        state.w158 = state.w18 ^ state.w158;
        state.w61 = state.w158 ^ state.w61;
        state.w119 = state.w158 ^ state.w119;

        // This and the later masks with w59 see w59 as updated in the w122 stage.
        state.w119 = state.w119 & ~state.w59;
        state.w158 = state.w53 & ~state.w133;
        state.w158 = state.w18 ^ state.w158;
        state.w158 = state.w48 & state.w158;

        state.w128 = state.w53 & state.w18;
        // w53 & w18 XOR w18 equals w18 & ~w53.
        state.w128 = state.w18 ^ state.w128;

        state.w171 = state.w53 & ~state.w18;
        state.w171 = state.w56 ^ state.w171;

        state.w157 = state.w171 ^ state.w157;
        state.w157 = state.w157 & ~state.w59;
        state.w102 = state.w53 & ~state.w102;
        state.w102 = state.w102 & ~state.w48;
        state.w102 = state.w59 | state.w102;

        state.w102 = state.w61 ^ state.w102;

        state.w61 = state.w53 & state.w56;
        state.w61 = state.w25 ^ state.w61;
        state.w61 = state.w48 & ~state.w61;
        state.w171 = state.w53 & state.w133;
        state.w171 = state.w48 & ~state.w171;
        state.w171 = state.w135 ^ state.w171;
        state.w171 = state.w171 & ~state.w59;

        state.w168 = state.w53 & ~state.w18;
        state.w168 = state.w133 ^ state.w168;

        // w154 still holds w48 & ~w17 from just after the w48 update.
        state.w154 = state.w168 ^ state.w154;

        // Last step of apply: w160 still holds w59 | (w56 ^ (w48 & ~w25)) from after the w48
        // update and absorbs w154. No later step reads it.
        state.w160 = state.w154 ^ state.w160;
    }
}
