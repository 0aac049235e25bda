/*
 * Splits on commas into up to three fields; split drops trailing empty fields, so "a,," leaves the
 * last two null.
 */
package unnamed;

/**
 * Reads "first,second,third". A missing part stays null.
 */
final class ViewInfoParser {
  final String firstValue;
  final String secondValue;
  final String thirdValue;

  ViewInfoParser(String value) {
    String[] parts = value.split(",");
    firstValue = parts[0];
    secondValue = parts.length > 1 ? parts[1] : null;
    thirdValue = parts.length > 2 ? parts[2] : null;
  }
}
