/*
 * Holds the start and end positions of one token, fixed when it is built; the end is exclusive.
 */
package oracle.xml.srcviewer;

/**
 * The range of one token.
 */
public class LeafOffset implements Offset
{
  private int startOffset;
  private int endOffset;

  public LeafOffset(int start, int end)
  {
    startOffset = start;
    endOffset = end;
  }

  public int getStartOffset()
  {
    return startOffset;
  }

  public int getEndOffset()
  {
    return endOffset;
  }
}
