/*
 * Property tests of four bitsliced circuits, each built on a CipherState whose long fields it
 * changes through BlockTransform.apply. The fields are found by reflection and filled from a
 * seeded Random, so every run uses the same states. One test checks that listed words stay
 * unchanged and that two pairs of words end up equal. Another flips one bit of one input word and
 * checks that no word changes at any other bit position. The third checks that a second apply on
 * the same state does not give back the first call's words.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

public class BitsliceCircuitsTest {
  /**
   * All four circuit constructors; the first test uses only the first and third.
   */
  private static final List<Function<CipherState, BlockTransform>> CIRCUITS =
      Arrays.asList(BitsliceSubstitution::new, BitsliceTransform::new, BitslicedRound::new,
          RoundTransform::new);
  private static final List<Field> WORDS = new ArrayList<>();

  static {
    // Takes every non-static, non-synthetic field of CipherState; setAccessible lets the test read
    // and write private words.
    for (Field f : CipherState.class.getDeclaredFields()) {
      if (!f.isSynthetic() && !Modifier.isStatic(f.getModifiers())) {
        f.setAccessible(true);
        WORDS.add(f);
      }
    }
  }

  /**
   * The same seed always gives the same state, so two calls build equal copies; setLong requires
   * every word to be a long.
   */
  private static CipherState filled(long seed) throws Exception {
    CipherState state = new CipherState();
    Random random = new Random(seed);
    for (Field f : WORDS) {
      f.setLong(state, random.nextLong());
    }
    return state;
  }

  private static long[] words(CipherState state) throws Exception {
    long[] words = new long[WORDS.size()];
    for (int i = 0; i < words.length; i++) {
      words[i] = WORDS.get(i).getLong(state);
    }
    return words;
  }

  private static long word(CipherState state, String name) throws Exception {
    return CipherState.class.getDeclaredField(name).getLong(state);
  }

  /**
   * Applies the circuit to two zeroed 16-byte arrays; only the state's words are checked
   * afterwards.
   */
  private static void run(Function<CipherState, BlockTransform> circuit, CipherState state) {
    circuit.apply(state).apply(new byte[16], new byte[16]);
  }

  @Test
  public void circuitsKeepTheirCommentedEqualitiesAndReadOnlyWords() throws Exception {
    // The first row lists words the substitution circuit only reads, and the second row lists
    // those for the bitsliced round.
    String[][] readOnly = {
      {"x29", "x45", "x53"},
      {"w1", "w5", "w8", "w9", "w34", "w35", "w42", "w48", "w66", "w84", "w104", "w105", "w114",
        "w116"}};
    List<Function<CipherState, BlockTransform>> circuits =
        Arrays.asList(BitsliceSubstitution::new, BitslicedRound::new);
    for (int c = 0; c < 2; c++) {
      // Filled from the same seed, so before holds the words as they were before the run.
      CipherState before = filled(7 + c);
      CipherState state = filled(7 + c);
      run(circuits.get(c), state);
      for (String name : readOnly[c]) {
        assertEquals(name, word(before, name), word(state, name));
      }
    }
    CipherState state = filled(11);
    run(BitsliceSubstitution::new, state);
    // After the substitution circuit runs on seed 11, these two pairs of words hold equal values.
    assertEquals(state.x125, state.x123);
    assertEquals(state.x48, state.x118);
  }

  @Test
  public void eachBitPositionIsComputedOnItsOwn() throws Exception {
    Random random = new Random(3);
    for (Function<CipherState, BlockTransform> circuit : CIRCUITS) {
      for (Field input : WORDS) {
        // One random bit per input word. The mask ~bit ignores that position, so with bit = 1<<5 a
        // difference of 0b100000 passes but 0b100001 fails.
        long bit = 1L << random.nextInt(64);
        CipherState state = filled(5);
        CipherState flipped = filled(5);
        input.setLong(flipped, input.getLong(flipped) ^ bit);
        run(circuit, state);
        run(circuit, flipped);
        long[] a = words(state);
        long[] b = words(flipped);
        for (int i = 0; i < a.length; i++) {
          assertEquals(input.getName() + " -> " + WORDS.get(i).getName(), 0, (a[i] ^ b[i]) & ~bit);
        }
      }
    }
  }

  @Test
  public void secondCallDoesNotRepeatTheFirstCallsWords() throws Exception {
    for (Function<CipherState, BlockTransform> circuit : CIRCUITS) {
      CipherState state = filled(13);
      BlockTransform transform = circuit.apply(state);
      transform.apply(new byte[16], new byte[16]);
      long[] first = words(state);
      transform.apply(new byte[16], new byte[16]);
      // The second apply on the same transform must leave different words from the first.
      assertFalse(Arrays.equals(first, words(state)));
    }
  }
}
