/*
 * Serializes a DOM document to XML text by walking it depth first, but it never builds the whole
 * string. Each piece of text goes to the XMLHandler as a typed token with the running character
 * count, and position markers (start, push, pop, end) are reported with the count at that moment.
 * traverseTree picks one handler per node kind. Elements recurse into their attributes and
 * children, bracketing each group with PUSH and POP so a listener can nest the ranges.
 * currentOffset is the only state the walk carries: tokenize resets it, and because tokenize and
 * setXMLHandler are synchronized, the handler cannot change in mid-walk. With no handler set, the
 * walk runs but reports nothing.
 */
package oracle.xml.srcviewer;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.schemavalidator.XSDValidator;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Walks a DOM tree and reports each node, its document positions and its tokens to the handler.
 * The tokens joined give XML text that parses back to the same document. Where an element holds
 * no text child, each of its children starts on a new line indented by its depth.
 */
public class XMLTokenizer implements SViewConstants {

    protected XMLHandler tokenHandler;
    protected boolean intDTDDisp;
    protected int currentOffset;
    /**
     * One copy per depth level, so depth 2 indents by four spaces.
     */
    static final String INDENT_STR = "  ";

    /**
     * Text is written with &amp; and &lt; escaped, plus each character of more.
     */
    static String escape(String s, String more) {
        // The second argument chooses which of > and " also get escaped; for example,
        // escape("a<b>\"", "\"") gives a&lt;b>&quot;.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&')
                sb.append("&amp;");
            else if (c == '<')
                sb.append("&lt;");
            else if (c == '>' && more.indexOf(c) >= 0)
                sb.append("&gt;");
            else if (c == '"' && more.indexOf(c) >= 0)
                sb.append("&quot;");
            else
                sb.append(c);
        }
        return sb.toString();
    }

    protected void handleAttribute(Node attr, int depth) {
        setCurrentNode(attr, depth);
        setCurrentXMLDocumentPosition(HNDL_ATTRIBUTE_START);
        // The leading space separates the attribute from the element name or the previous
        // attribute. The value is double-quoted, which is why " is escaped in it.
        setCurrentXMLToken(" ", TAG_TYPE);
        setCurrentXMLToken(attr.getNodeName(), ATTRIBUTE_NAME_TYPE);
        setCurrentXMLToken("=\"", TAG_TYPE);
        setCurrentXMLToken(escape(attr.getNodeValue(), "\""), ATTRIBUTE_VALUE_TYPE);
        setCurrentXMLToken("\"", TAG_TYPE);
        setCurrentXMLDocumentPosition(HNDL_ATTRIBUTE_END);
    }

    protected void handleDocument(Node doc, int depth) {
        setCurrentNode(doc, depth);
        setCurrentXMLDocumentPosition(HNDL_DOCUMENT_START);
        // The first top-level child gets indent false, so the text starts with no newline; a
        // DOCTYPE followed by a root element gives "<!DOCTYPE r>" and then "\n<r/>".
        setCurrentXMLDocumentPosition(HNDL_DOCUMENT_PUSH);
        // each top-level node goes on a line of its own
        for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling())
            traverseTree(n, depth, n != doc.getFirstChild());
        setCurrentXMLDocumentPosition(HNDL_DOCUMENT_POP);
        setCurrentXMLDocumentPosition(HNDL_DOCUMENT_END);
    }

    protected void handleDTD(DocumentType dtd, int depth, boolean indent) {
        setCurrentNode(dtd, depth);
        setCurrentXMLDocumentPosition(HNDL_DTD_START);
        // The newline comes after the start position, so it falls inside this node's range.
        handleIndent(indent, depth);
        String s = "<!DOCTYPE " + dtd.getName();
        // A public ID takes precedence and is written together with the system ID. A system ID
        // alone gives the SYSTEM form, and with neither only the name is written.
        if (dtd.getPublicId() != null)
            s += " PUBLIC \"" + dtd.getPublicId() + "\" \"" + dtd.getSystemId() + "\"";
        else if (dtd.getSystemId() != null)
            s += " SYSTEM \"" + dtd.getSystemId() + "\"";
        setCurrentXMLToken(s, DTD_REF_TYPE);
        s = dtd.getInternalSubset();
        // The internal subset is shown only after setIntDTDDisp(true) and only when it is
        // non-empty; a subset "<!ELEMENT r ANY>\n" gives "<!DOCTYPE r [\n<!ELEMENT r ANY>\n]>".
        if (intDTDDisp && s != null && s.length() > 0)
            setCurrentXMLToken(" [\n" + s + "]", DTD_INTERNAL_TYPE);
        setCurrentXMLToken(">", TAG_TYPE);
    }

    /**
     * The element's name tokens take the error types when the schema validator marked the node.
     */
    protected void handleElement(Node elem, int depth, boolean indent) {
        int nameType = ELEMENT_NAME_TYPE;
        int endNameType = ELEMENT_END_NAME_TYPE;
        // An element that is itself marked also counts as an ancestor of other errors, but the
        // node error wins. Both the start and end name tokens take the same type.
        if (((XMLNode)elem).getProperty(XSDValidator.NODE_ERR_STR) != null)
            nameType = endNameType = ERROR_NODE_TYPE;
        else if (((XMLNode)elem).getProperty(XSDValidator.PARENT_ERR_STR) != null)
            nameType = endNameType = ERROR_ANCESTOR_TYPE;

        setCurrentNode(elem, depth);
        setCurrentXMLDocumentPosition(HNDL_ELEMENT_START);
        handleIndent(indent, depth);
        setCurrentXMLToken("<", TAG_TYPE);
        setCurrentXMLToken(elem.getNodeName(), nameType);
        // Attribute ranges nest under the element.
        setCurrentXMLDocumentPosition(HNDL_ELEMENT_PUSH);
        NamedNodeMap attrs = elem.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            handleAttribute(attrs.item(i), depth + 1);
        // back to the element's own branch for the rest of its tokens
        setCurrentXMLDocumentPosition(HNDL_ELEMENT_POP);
        // An element with no children is written self-closed as "<e/>".
        if (!elem.hasChildNodes()) {
            setCurrentXMLToken("/>", TAG_TYPE);
        }
        else {
            // A single Text child, which includes CDATA, turns off indentation for all the
            // children and for the closing tag, so added whitespace never changes mixed content.
            // For example, at depth 0 "<a><b/><c/></a>" comes out as "<a>\n  <b/>\n  <c/>\n</a>".
            boolean layout = true;
            for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Text)
                    layout = false;
            setCurrentXMLToken(">", TAG_TYPE);
            setCurrentXMLDocumentPosition(HNDL_ELEMENT_PUSH);
            for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
                traverseTree(n, depth + 1, layout);
            setCurrentXMLDocumentPosition(HNDL_ELEMENT_POP);
            // The end tag is indented by the element's own depth, so it lines up with the start
            // tag.
            handleIndent(layout, depth);
            setCurrentXMLToken("</", TAG_TYPE);
            setCurrentXMLToken(elem.getNodeName(), endNameType);
            setCurrentXMLToken(">", TAG_TYPE);
        }
        setCurrentXMLDocumentPosition(HNDL_ELEMENT_END);
    }

    /**
     * A new line indented by depth, as a blank token.
     */
    protected void handleIndent(boolean indent, int depth) {
        if (!indent)
            return;
        // At depth 2 this gives a newline plus four spaces, adding 5 to currentOffset.
        String s = "\n";
        for (int i = 0; i < depth; i++)
            s += INDENT_STR;
        setCurrentXMLToken(s, BLANK_TEXT_TYPE);
    }

    /**
     * Text, CDATA and comment nodes: open and close are null for text.
     */
    protected void handleLeaf(Node node, int depth, boolean indent, int position,
                              String open, String val, int type, String close) {
        setCurrentNode(node, depth);
        setCurrentXMLDocumentPosition(position);
        handleIndent(indent, depth);
        // For text nodes open and close are null and are dropped, so only the value is emitted.
        setCurrentXMLToken(open, TAG_TYPE);
        setCurrentXMLToken(val, type);
        setCurrentXMLToken(close, TAG_TYPE);
    }

    protected void handlePI(Node pi, int depth, boolean indent) {
        setCurrentNode(pi, depth);
        setCurrentXMLDocumentPosition(HNDL_PI_START);
        handleIndent(indent, depth);
        setCurrentXMLToken("<?", TAG_TYPE);
        setCurrentXMLToken(pi.getNodeName(), PI_TARGET_TYPE);
        setCurrentXMLToken(" ", TAG_TYPE);
        setCurrentXMLToken(pi.getNodeValue(), PI_DATA_TYPE);
        // The separating space is written even when the PI has no data.
        setCurrentXMLToken("?>", TAG_TYPE);
    }

    protected void setCurrentNode(Node node, int depth) {
        if (tokenHandler != null)
            tokenHandler.handleNode(node, depth);
    }

    protected void setCurrentXMLDocumentPosition(int position) {
        // currentOffset is reported but not advanced, so a position marks where the next token
        // starts.
        if (tokenHandler != null)
            tokenHandler.handleXMLDocumentPosition(position, currentOffset);
    }

    /**
     * A null token is dropped. The reported offset is the end of this token.
     */
    protected void setCurrentXMLToken(String tokens, int type) {
        if (tokens == null) return;
        // The offset is counted after the token. From 0, the token "<" is reported at 1, and a
        // following "list" is reported at 5.
        currentOffset += tokens.length();
        if (tokenHandler != null)
            tokenHandler.handleXMLToken(tokens, type, currentOffset);
    }

    public void setIntDTDDisp(boolean b) {
        intDTDDisp = b;
    }

    public synchronized void setXMLHandler(XMLHandler handler) {
        tokenHandler = handler;
    }

    public synchronized void tokenize(Document doc) {
        // Resetting makes the reported offsets equal to positions in the joined tokens of this
        // document alone.
        currentOffset = 0;
        traverseTree(doc, 0, false);
    }

    protected void traverseTree(Node node, int depth, boolean indent) {
        // Node types with no case here, such as entity references, are skipped and nothing is
        // reported for them.
        switch (node.getNodeType()) {
            case Node.DOCUMENT_NODE:
                handleDocument(node, depth);
                return;
            case Node.ELEMENT_NODE:
                handleElement(node, depth, indent);
                return;
            case Node.TEXT_NODE:
                // Whitespace-only text is passed through as it stands and typed as blank. Other
                // text has &, < and > escaped. CDATA and comment values below are written
                // unescaped.
                if (node.getNodeValue().trim().length() == 0)
                    handleLeaf(node, depth, indent, HNDL_BLANK_TEXT_START, null,
                               node.getNodeValue(), BLANK_TEXT_TYPE, null);
                else
                    handleLeaf(node, depth, indent, HNDL_TEXT_START, null,
                               escape(node.getNodeValue(), ">"), TEXT_TYPE, null);
                return;
            case Node.CDATA_SECTION_NODE:
                handleLeaf(node, depth, indent, HNDL_CDATA_TEXT_START, "<![CDATA[",
                           node.getNodeValue(), CDATA_TEXT_TYPE, "]]>");
                return;
            case Node.COMMENT_NODE:
                handleLeaf(node, depth, indent, HNDL_COMMENT_START, "<!--",
                           node.getNodeValue(), COMMENT_VALUE_TYPE, "-->");
                return;
            case Node.PROCESSING_INSTRUCTION_NODE:
                handlePI(node, depth, indent);
                return;
            case Node.DOCUMENT_TYPE_NODE:
                handleDTD((DocumentType)node, depth, indent);
                return;
        }
    }
}
