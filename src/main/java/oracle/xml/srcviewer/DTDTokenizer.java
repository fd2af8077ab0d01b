package oracle.xml.srcviewer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.StringTokenizer;

import oracle.xml.parser.v2.DTD;

/**
 * Splits DTD text into tokens line by line and reports each one to the handler. The first
 * space-separated word picks the handler for the line, and a line starting with any other word
 * emits no tokens.
 */
public class DTDTokenizer implements SViewConstants {

    protected XMLHandler tokenHandler;
    protected String currentLine;
    protected String currentXMLToken;
    protected int currentXMLTokenType;    
    protected int currentXMLDocumentPosition;
    protected int currentOffset;
    protected int currentTreeTraversalDepth;
    StringTokenizer line ;
    String typestr ;
    static final String BLANK_STR = " ";
    static final String EMPTY_STR = "";
    /**
     * Carries comment state across lines. It is COMMENT_VALUE_TYPE while a comment is still open
     * and -1 otherwise.
     */
    int prevType = -1 ;

    public DTDTokenizer() {
        currentXMLToken = EMPTY_STR;
    }

    int getPrevType(){ return prevType ;}
    protected int getType(String tokens){
        // The continuation check runs first, so a declaration written inside an open comment stays
        // comment text.
        if (getPrevType() == COMMENT_VALUE_TYPE )
            return COMMENT_VALUE_TYPE; // continuation of a multi-line comment
        else if( tokens.equalsIgnoreCase("<!ELEMENT") )
            return DTDELEMENT_TYPE ;
        else if( tokens.equalsIgnoreCase("<!ATTLIST") )
            return DTDATTRIBUTE_TYPE ;
        else if( tokens.equalsIgnoreCase("<!ENTITY") )
            return DTDENTITY_TYPE ;
        else if( tokens.equalsIgnoreCase("<!NOTATION") )
            return DTDNOTATION_TYPE ;
        else if( tokens.equalsIgnoreCase("<?xml") )
            return PI_TARGET_TYPE ;
        else if (tokens.startsWith("<!--"))
            return COMMENT_VALUE_TYPE;
        else
            return -1 ;
    }
    /**
     * Handles both the first line of a comment and its continuation lines, and prevType tells
     * which. prevType stays COMMENT_VALUE_TYPE until the closing "-->" is seen.
     */
    protected void handleComment (){
        
        setCurrentXMLDocumentPosition(HNDL_COMMENT_START);
        String s = EMPTY_STR;
        if (getPrevType() != COMMENT_VALUE_TYPE){
            setCurrentXMLToken("<!--", TAG_TYPE); // open tag
            s = typestr.substring(4); // text joined to the opener, as in "<!--note-->"
        }
        else {
            setCurrentXMLToken("\n   ", TAG_TYPE); // indent continued line
            // A first word ending in "-->" closes the comment at once and is emitted whole.
            if (typestr.endsWith("-->")){
                setCurrentXMLToken(typestr, TAG_TYPE);
                setPrevType(-1);
                setCurrentXMLToken("\n", TAG_TYPE);
                setCurrentXMLDocumentPosition(HNDL_COMMENT_END);
                return ;
            }
            else 
                setCurrentXMLToken(typestr+" ", COMMENT_VALUE_TYPE);
        }
        // With no text after the opener or the first word, the comment stays open for the next line.
        if( s.length() == 0 && !line.hasMoreTokens() ){
            setPrevType(COMMENT_VALUE_TYPE);
            return ; 
        } 
        // An empty delimiter set returns the rest of the line, leading space included. For example,
        // "<!-- a b -->" gives " a b -->", which is cut to " a b " before "-->" is emitted.
        if( line.hasMoreTokens() )
            s += line.nextToken(EMPTY_STR);
        if( s.indexOf("-->") >= 0 ){
            setPrevType(-1);
            s = s.substring(0, s.indexOf("-->"));
        }
        else 
            setPrevType(COMMENT_VALUE_TYPE);
        setCurrentXMLToken(s, COMMENT_VALUE_TYPE);
        if (getPrevType() != COMMENT_VALUE_TYPE){
            setCurrentXMLToken("-->\n", TAG_TYPE); // close tag
            setCurrentXMLDocumentPosition(HNDL_COMMENT_END);
        }
       
    }
    protected void handleDTDAttribute (){                
        setCurrentXMLDocumentPosition(HNDL_DTDATTRIBUTE_START);
        setCurrentXMLToken("<!ATTLIST ", TAG_TYPE); // open tag
        // readLine has joined a declaration that goes on over several lines into this one.
        setCurrentXMLToken(line.nextToken(BLANK_STR), DTDELEMENT_NAME_TYPE); // element name
        String s = line.nextToken(BLANK_STR); // attribute name
        setCurrentXMLToken(" "+s, DTDATTRIBUTE_NAME_TYPE); 
        // The ">" delimiter keeps the leading space, so no separator token is needed. For example,
        // "<!ATTLIST a b CDATA #IMPLIED>" yields "a", " b" and " CDATA #IMPLIED".
        s = line.nextToken(">"); // rest of the declaration
        setCurrentXMLToken(s, DTDATTRIBUTE_BODY_TYPE); 
        setCurrentXMLToken(">\n", TAG_TYPE); 
        setCurrentXMLDocumentPosition(HNDL_DTDATTRIBUTE_END);
    }
    
    protected void handleDTDDoc(InputStream is) {
        String s = null;

        setCurrentLine(BLANK_STR); // finish off the previous line
        setCurrentXMLDocumentPosition(HNDL_DTDDOC_START);

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            try {
                while ((s = readLine(br)) != null)
                    traverseTree(s);
            } finally {
                br.close();
            }
        } catch(IOException e) {
            // Passed on, so that no end event reports the text read so far as complete.
            throw new UncheckedIOException(e);
        }

        setCurrentXMLDocumentPosition(HNDL_DTDDOC_END);
    }
    
 protected void handleDTDDoc(DTD dtd) {
        
        setCurrentLine(BLANK_STR); // finish off the previous line
        setCurrentXMLDocumentPosition(HNDL_DTDDOC_START);

        try {
        
            String s = dtd.getInternalSubset();
            BufferedReader br = null;
            if (s == null || s.equals(EMPTY_STR)){
                // no internal subset: print the external DTD and read it back
                StringWriter sw = new StringWriter();
                PrintWriter pwr = new PrintWriter(sw);
                // The external DTD is printed into memory so that both branches feed the same line
                // loop.
                dtd.printExternalDTD(pwr);
                pwr.close();
                br = new BufferedReader(new StringReader(sw.toString()));
                
            }else {
                br = new BufferedReader(new StringReader(s));
            }
            while (br.ready() && ((s = readLine(br)) != null))
                traverseTree(s);
            br.close();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }

        setCurrentXMLDocumentPosition(HNDL_DTDDOC_END);
    }
    protected void handleDTDElement (){        
        setCurrentXMLDocumentPosition(HNDL_DTDELEMENT_START);
        setCurrentXMLToken("<!ELEMENT ", TAG_TYPE); // open tag
        String name = line.nextToken(BLANK_STR);
        setCurrentXMLToken(name, DTDELEMENT_NAME_TYPE); // name
        // For example, "<!ELEMENT note (to,from)>" gives the name "note" and the body "
        // (to,from)".
        String type = line.nextToken(">"); // get the type 
        setCurrentXMLToken(type, DTDELEMENT_BODY_TYPE); // type
        setCurrentXMLToken(">\n", TAG_TYPE); 
        setCurrentXMLDocumentPosition(HNDL_DTDELEMENT_END);
    }
    
    protected void handleDTDEntity (){      
        setCurrentXMLDocumentPosition(HNDL_DTDENTITY_START);
        setCurrentXMLToken("<!ENTITY ", TAG_TYPE); // open tag
        setCurrentXMLToken(line.nextToken(BLANK_STR), DTDENTITY_NAME_TYPE); // name
        String s = line.nextToken(">"); // get the body 
        setCurrentXMLToken(s, DTDENTITY_BODY_TYPE); 
        setCurrentXMLToken(">\n", TAG_TYPE);
        setCurrentXMLDocumentPosition(HNDL_DTDENTITY_END);
    }
    
    protected void handleDTDNotation (){       
        setCurrentXMLDocumentPosition(HNDL_DTDNOTATION_START);
        setCurrentXMLToken("<!NOTATION ", TAG_TYPE); // open tag
        setCurrentXMLToken(line.nextToken(BLANK_STR), DTDNOTATION_NAME_TYPE); // name
        String s = line.nextToken(">"); // get the body 
        setCurrentXMLToken(s, DTDNOTATION_BODY_TYPE);
        setCurrentXMLToken(">\n", TAG_TYPE); 
        setCurrentXMLDocumentPosition(HNDL_DTDNOTATION_END);
    }
    protected void handleNewLine() {
        setCurrentXMLToken("\n", TAG_TYPE);
    }
    
    protected void handlePI (){
        setCurrentXMLDocumentPosition(HNDL_PI_START);
        setCurrentXMLToken("<?", TAG_TYPE); // open tag
        // The target is always emitted as lowercase "xml", whatever case the input used.
        setCurrentXMLToken("xml", PI_TARGET_TYPE); // target
        setCurrentXMLToken(" ", TAG_TYPE); // space
        // The delimiter set holds the characters '?' and '>' separately, so the data ends at the
        // first of either. For example, <?xml version="1.0"?> gives  version="1.0".
        String s = line.nextToken("?>"); // data up to the closing tag
        setCurrentXMLToken(s, PI_DATA_TYPE); // data
        setCurrentXMLToken("?>\n", TAG_TYPE); 
        setCurrentXMLDocumentPosition(HNDL_PI_END);
    }
    /**
     * Resets the running offset and the comment state so that each tokenize call counts characters
     * from 0 and starts outside a comment.
     */
    protected void init() {
        currentTreeTraversalDepth = 0;
        currentOffset = 0;
        currentXMLToken = EMPTY_STR;
        currentXMLDocumentPosition = 0;
        currentXMLTokenType = 0;
        prevType = -1;
    }

    /**
     * Reads the next line. An element, attribute list, entity or notation declaration whose '>'
     * comes on a later line is read on to that line and returned as one, its lines joined by a
     * space.
     */
    String readLine(BufferedReader br) throws IOException {
        String s = br.readLine();
        String next;
        if (s == null || s.trim().length() == 0)
            return s;
        switch (getType(new StringTokenizer(s, BLANK_STR).nextToken())) {
            case DTDELEMENT_TYPE :
            case DTDATTRIBUTE_TYPE :
            case DTDENTITY_TYPE :
            case DTDNOTATION_TYPE :
                while (s.indexOf('>') < 0 && (next = br.readLine()) != null)
                    s = s + BLANK_STR + next.trim();
        }
        return s;
    }

    protected void setCurrentLine(String tokens) {
        currentLine = tokens;
        if (tokenHandler != null)
            tokenHandler.handleNode(currentLine, currentTreeTraversalDepth);
    }
    
    /**
     * Position events carry the offset at that moment. A START marks where its first token begins,
     * and an END marks where the trailing ">\n" ends.
     */
    protected void setCurrentXMLDocumentPosition(int position) {
        currentXMLDocumentPosition = position;
        if(tokenHandler != null)
            tokenHandler.handleXMLDocumentPosition(currentXMLDocumentPosition,
                                                   currentOffset);
    }

    /**
     * A null token is dropped without moving the offset. The reported offset is the end of this
     * token, so starting from 0, "<!ELEMENT " (10 characters) reports 10.
     */
    protected void setCurrentXMLToken(String tokens, int type) {
        if (tokens == null) return;
        currentXMLToken = tokens;
        currentXMLTokenType = type;
        currentOffset += tokens.length();
        if (tokenHandler != null)
            tokenHandler.handleXMLToken(currentXMLToken, 
                                        currentXMLTokenType,
                                        currentOffset);
    }
 
    void setPrevType(int  type){
       prevType = type; 
    }
    /**
     * Synchronized with tokenize, so the handler cannot change during a run.
     */
    public synchronized void setXMLHandler(XMLHandler handler) {
        tokenHandler = handler;
    }
    
    public synchronized void tokenize(InputStream is) {
        init();
        handleDTDDoc (is);
    }
    
    public synchronized void tokenize(DTD dtd) {
        init();
        handleDTDDoc (dtd);
    }
    
    protected void traverseTree(String s)
    { 
        setCurrentLine(s);

        // An empty line still emits a "\n" token so that offsets count the line break.
        if (s.compareTo(EMPTY_STR) == 0) 
        {
            handleNewLine();
            return;
        }
            
        // Kept in a field because the handlers keep reading from it and switch delimiters as they
        // go.
        line = new StringTokenizer(s, BLANK_STR);
        // A line of only spaces emits nothing and leaves prevType unchanged, so an open comment
        // stays open across it.
        if( !line.hasMoreTokens() ){ return ;  }
        typestr = line.nextToken();       
        switch( getType(typestr) ){
            case DTDELEMENT_TYPE :
                handleDTDElement();
                return;
            case DTDATTRIBUTE_TYPE :
                handleDTDAttribute();
                return;
            case DTDENTITY_TYPE :
                handleDTDEntity();return;
            case DTDNOTATION_TYPE :
                handleDTDNotation();return;
            case PI_TARGET_TYPE :
                handlePI();return;
            case COMMENT_VALUE_TYPE  :
                handleComment();return;
        }
    }

}
