package unnamed;

/**
 * Reads "value,flag" where flag is true or false. Without a flag part hasFlag is false.
 */
final class StackInfoParser {
  final String parsedValue;
  final boolean hasFlag;
  final boolean flagValue;

  StackInfoParser(String value) {
    String[] parts = value.split(",");
    parsedValue = parts[0];
    hasFlag = parts.length > 1;
    flagValue = hasFlag && Boolean.parseBoolean(parts[1]);
  }
}
