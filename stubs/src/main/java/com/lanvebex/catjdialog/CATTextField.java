// Stand-in of the host: a text field, plain or password, with the format that its text is expected to have.
package com.lanvebex.catjdialog;

public class CATTextField extends CATDialog
{
  private String _text = "";
  private boolean _password;
  private String _expectedFormat;

  public CATTextField(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public String getText()
  {
    return _text;
  }

  /** Keeps the text only where it matches the expected format, as the host's field refuses other input. */
  public void setText(String iText)
  {
    if (_expectedFormat == null || iText.matches(_expectedFormat))
      _text = iText;
  }

  public boolean isPassword()
  {
    return _password;
  }

  public void setPassword(boolean iPassword)
  {
    _password = iPassword;
  }

  public void setExpectedFormat(String iFormat)
  {
    _expectedFormat = iFormat;
  }
}
