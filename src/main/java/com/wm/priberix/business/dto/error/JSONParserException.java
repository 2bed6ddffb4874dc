/*
 * JSON parse failure carrying type code 4, the value of JSON_PARSER_ERROR.
 */
package com.wm.priberix.business.dto.error;

public class JSONParserException extends MessagingException
{
  public static final long serialVersionUID = -1L;
  
  public JSONParserException()
  {
    super(4, "Json\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
  }
  
  public JSONParserException(String paramString)
  {
    super(4, paramString);
  }
  
  public JSONParserException(String paramString, Throwable paramThrowable)
  {
    // The parent has no constructor that takes a type together with a cause, so the type is set
    // after super.
    super(paramString, paramThrowable);
    this.exceptionType = 4;
  }
}
