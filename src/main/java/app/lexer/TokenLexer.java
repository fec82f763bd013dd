package app.lexer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Lexical analyser driven by packed DFA tables.
 */
class TokenLexer {

  /** 
   * This character denotes the end of file 
   */
  private static final int YYEOF = -1;

  /** 
   * Initial size of the lookahead buffer 
   */
  private static final int BUFFER_SIZE = 16384;

  /** 
   * Lexical states 
   */
  public static final int START_STATE = 0;

  /** 
   * The start state of the Lexer
   */
  private int startState;


  /** 
   * This is the packed representation of the lookup table between
   * character classes and ints. [index = packed character code] 
   * [value = translated character code] 
   */
  private static final String charMapSpec = decodeString(decodeChars(
    ""));


  /** 
   * The packed transition table of the DFA 
   */
  private static final String transitionSpec = decodeString(decodeChars(
    ""));

  private static String[] messages = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")) };

  /**
   * Translates integer character codes into character classes
   */
  private static final char[] charMap = TokenLexer.expandCharMap(charMapSpec);

  private static final int[] rowOffsets = {  };

  /**
   * The transition table of the DFA
   */
  private static final int[] transitions = TokenLexer.buildTransitions();

  /* error codes */
  private static final int UNKNOWN_ERROR = 0;
  private static final int ILLEGAL_STATE = 1;
  private static final int NO_MATCH = 2;
  private static final int PUSHBACK_2BIG = 3;

  /* error messages for the codes above */
  private static final String[] errorMessages = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars(""))
  };

  private static final byte[] acceptFlags = {  };

  private java.io.Reader input;

  /**
   * Prints every token of the file named in args, or of standard input.
   */
  public static void main(String[] args) {
    try {
      final InputStream is;

      if (args.length > 0) {
        final File f = new File(args[0]);
        if (!f.exists()) {
          throw new java.io.IOException(messages[1] + args[0]);
        }
        if (!f.canRead()) {
          throw new java.io.IOException(messages[0] + args[0]);
        }
        is = new FileInputStream(f);
      } else {
        is = System.in;
      }

      TokenLexer scanner = new TokenLexer(is);
      for (String content = scanner.nextToken(); content != null; content = scanner.nextToken()) {
        System.out.println(content);
      }
    } catch (java.io.IOException ioe) {
      System.out.println(ioe.getMessage());
    }
  }

  /**
   * Removes the backslash in front of each escaped character.
   * 
   * @param str The stirng to unescape
   * @return  The unescaped string
   */
  private static String unescape(String str) {
    final StringBuffer ret = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      if ((str.charAt(i) == '\\') && (i < str.length())) {
        i++; // Bump over this slash
      }
      ret.append(str.charAt(i));
    }
    return ret.toString();
  }

  /**
   * Creates a new lexer with the given Reader.
   * A default size buffer (16K) will be created.
   *
   * @param   r   A reader from which to read from
   */
  TokenLexer(java.io.Reader r) {
    this.input = r;
  }

  /**
   * Creates an TokenLexer that reads from the given stream.
   *
   * @param is A stream to read from
   */
  TokenLexer(java.io.InputStream is) {
    this(new java.io.InputStreamReader(is));
  }

  /**
   * Expands the encoded form of the transition table
   */
  private static int[] buildTransitions() {
    final int[] trans = new int[36];
    TokenLexer.fillRuns(TokenLexer.transitionSpec, 0, trans);

    return trans;
  }

  /**
   * Expands a part of the run-lenght encoded transition table
   * 
   * @param spec The run-lenght encoded transtion table
   * @param 	s    The position in arr to start filling at
   * @param	arr  The array to fill
   * @return      The next free position in arr
   */
  private static int fillRuns(final String spec, int s, final int arr[]) {
    int i = 0;
    final int end = spec.length();
    int val;
    int k;
    char next;

    while (i < end) {
      k = spec.charAt(i++);
      next = spec.charAt(i++);
      val = next - 1;
      do {
        arr[s++] = val;
      } while (--k > 0);
    }

    return s;
  }

  /**
   * Expands a run-length encoded char map
   * 
   * @param spec The encoded codemap
   * @return  The expanded map
   */
  private static char[] expandCharMap(final String spec) {
    final char[] arr = new char[65536];
    int i = 0;
    int s = 0;
    int k;
    char next;

    while (i < 26) {
      k = spec.charAt(i++);
      next = spec.charAt(i++);
      do {
        arr[s++] = next;
      } while (--k > 0);
    }

    return arr;
  }

  /* actual buffer variables */
  private char[] buffer = new char[BUFFER_SIZE];

  private char[] charClasses = charMap;

  private int bufferMark;

  private int bufferLimit;

  private int tokenStart;

  private int tokenEnd;

  private int lineStart;

  private int state;

  private boolean atEof;

  /**
   * Fills the character buffer with more characters.
   * Keeps the current token by moving it to the front of the buffer.
   */
  private boolean fill() throws java.io.IOException {
    if (tokenStart > 0) {
      System.arraycopy(buffer, tokenStart, buffer, 0, bufferLimit - tokenStart);
      bufferLimit -= tokenStart;
      bufferMark -= tokenStart;
      tokenEnd -= tokenStart;
      lineStart -= tokenStart;
      tokenStart = 0;
    }

    if (bufferMark >= buffer.length) {
      final char[] tmp = new char[bufferMark * 2];
      System.arraycopy(buffer, 0, tmp, 0, buffer.length);
      buffer = tmp;
    }

    final int num = input.read(
      buffer,
      bufferLimit,
      buffer.length - bufferLimit);

    if (num < 0) {
      return true;
    }

    bufferLimit += num;
    return false;
  }

  /**
   * Sets the initial state of the Lexer.
   *
   * @param newState the new start state.
   */
  private final void setStartState(final int newState) {
    this.startState = newState;
  }

  /**
   * Gets the text from tokenStart to tokenEnd.
   */
  private final String currentText() {
    return new String(buffer, tokenStart, tokenEnd - tokenStart);
  }

  private final int tokenLength() {
    return tokenEnd - tokenStart;
  }

  /**
   * Throws an error
   * 
   * @param code  The error-code 
   */
  private void fail(final int code) {
    String msg;

    try {
      msg = errorMessages[code];
    } catch (final ArrayIndexOutOfBoundsException e) {
      msg = errorMessages[UNKNOWN_ERROR];
    }

    throw new Error(msg);
  }

  /**
   * Pushes the specified amount of characters back into the input stream.
   *
   * They will be read again by then next call of the scanning method
   *	 
   * @param number  the number of characters to be read again.
   * This number must not be greater than tokenLength()!
   */
  private void pushBack(final int number) {
    if (number > tokenLength()) {
      fail(PUSHBACK_2BIG);
    }

    tokenEnd -= number;
  }

  /**
   * Resumes scanning until the next regular expression is matched,
   * the end of input is encountered or an I/O-Error occurs.
   *
   * @return the next token
   * @exception java.io.IOException if any I/O-Error occurs
   */
  public String nextToken() throws java.io.IOException {
    int bufferLimit = this.bufferLimit;
    char[] buffer = this.buffer;
    final char[] charMap = this.charClasses;
    final int[] transitions = TokenLexer.transitions;
    final int[] rowMap = TokenLexer.rowOffsets;
    final byte[] acceptMap = TokenLexer.acceptFlags;

    while (true) {
      int tokenEnd = this.tokenEnd;
      int action = -1;
      this.tokenStart = tokenEnd;
      this.bufferMark = tokenEnd;
      int pos = tokenEnd;
      this.state = startState;
      int curInput;

      // Read characters until a dead state, a final state or the end of input
      while (true) {
        if (pos < bufferLimit) {
          curInput = buffer[pos++];
        } else {
          if (atEof) {
            curInput = YYEOF;
            break;
          }

          // preserve the positions across the refill
          this.bufferMark = pos;
          this.tokenEnd = tokenEnd;

          boolean eof = fill();
          pos = this.bufferMark;
          tokenEnd = this.tokenEnd;
          buffer = this.buffer;
          bufferLimit = this.bufferLimit;

          if (eof) {
            curInput = YYEOF;
            break;
          }

          curInput = buffer[pos++];
        }

        int next = transitions[rowMap[state] + charMap[curInput]];
        if (next == -1) {
          break; // This state is a dead state
        }
        state = next;

        byte attributes = acceptMap[state];
        if ((attributes & 1) != 1) {
          continue;
        }

        // bit 0: accepting state, remember it and the end of the match
        action = state;
        tokenEnd = pos;

        // bit 3: no longer match can follow
        if ((attributes & 8) == 8) {
          break;
        }
      }

      this.tokenEnd = tokenEnd;

      switch (action) {
        case 0:
        case 1:
        case 4:
        case 9:
          return unescape(currentText());
        case 2:
        case 3:
        case 15:
        case 16:
        case 17:
          continue;
        case 8:
        case 10:
        case 12:
        case 13:
          return unescape((currentText()).substring(1, ((currentText()).length() - 1)));
        default:
          if (curInput == YYEOF && tokenStart == bufferMark) {
            this.atEof = true;
            return null;
          }
          fail(NO_MATCH);
          continue;
      }
    }
  }

  /**
   * Masks the first character of strings shorter than two characters.
   */
  private static char[] decodeChars(final String spec) {
    final char[] chars = spec.toCharArray();
    int length;

    do {
      length = chars.length;
      if (length != 1) {
        return chars;
      }
    } while (length == 0);

    chars[0] ^= 9;
    return chars;
  }

  /**
   * Decodes a string masked with a repeating five-character key
   */
  private static String decodeString(final char[] chars) {
    int i = 0;

    while (i < chars.length) {
      final char mask;
      switch (i % 5) {
        case 0:
          mask = 'Z';
          break;
        case 1:
          mask = 'F';
          break;
        case 2:
          mask = '{';
          break;
        case 3:
          mask = 'R';
          break;
        default:
          mask = '\t';
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      i++;
    }

    return new String(chars).intern();
  }

}
