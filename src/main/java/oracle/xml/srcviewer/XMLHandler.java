package oracle.xml.srcviewer;

/**
 * Receives the node, document position and token events produced by a
 * tokenizer.
 */
interface XMLHandler 
{
    void handleNode(Object o, int depth);
    /**
     * offset is the running character count, including val.
     */
    void handleXMLToken(String val, int type, int offset);
    void handleXMLDocumentPosition(int pos, int offset);
}
