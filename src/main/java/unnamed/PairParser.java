package unnamed;

/**
 * Reads "first,second". A missing part stays null.
 */
final class PairParser {
  final String first;
  final String second;

  PairParser(String value) {
    String[] parts = value.split(",");
    first = parts[0];
    second = parts.length > 1 ? parts[1] : null;
  }
}
