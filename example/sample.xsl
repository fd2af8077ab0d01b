<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/">
    <html>
      <body>
        <h2>Notes</h2>
        <xsl:for-each select="notes/note">
          <p><b><xsl:value-of select="to"/></b>: <xsl:value-of select="body"/></p>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
