package oracle.xml.srcviewer;

/**
 * A range of the serialized text. The end is one past the last character.
 */
public interface Offset
{
  int getStartOffset();
  int getEndOffset();
}
