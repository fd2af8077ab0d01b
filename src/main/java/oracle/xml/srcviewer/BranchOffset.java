package oracle.xml.srcviewer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The range of one node: its tokens and the branches of its sub-nodes, in text order. It runs
 * from the start of its first sub-offset to the end of its last one.
 */
public class BranchOffset implements Offset
{
  private Object userObject;
  private Vector suboffsets;

  public BranchOffset(Object userObject)
  {
    this.userObject = userObject;
  }

  public Object getUserObject()
  {
    return userObject;
  }

  public void addSuboffset(Offset offs)
  {
    if (suboffsets == null)
      suboffsets = new Vector();
    suboffsets.addElement(offs);
  }

  /**
   * Returns null while there are no sub-offsets.
   */
  public Enumeration suboffsets()
  {
    if (suboffsets == null)
      return null;
    return suboffsets.elements();
  }

  public int getStartOffset()
  {
    return ((Offset)suboffsets.firstElement()).getStartOffset();
  }

  public int getEndOffset()
  {
    return ((Offset)suboffsets.lastElement()).getEndOffset();
  }

  /**
   * Returns the deepest sub-branch whose range holds the offset, or null when none does.
   */
  public BranchOffset getSubBranchOffsetAt(int offset)
  {
    Enumeration en = suboffsets();
    if (en == null)
      return null;
    while (en.hasMoreElements())
    {
      Object o = en.nextElement();
      if (o instanceof BranchOffset)
      {
        BranchOffset b = (BranchOffset)o;
        if (b.getStartOffset() <= offset && offset < b.getEndOffset())
        {
          BranchOffset sub = b.getSubBranchOffsetAt(offset);
          return (sub != null) ? sub : b;
        }
      }
    }
    return null;
  }
}
