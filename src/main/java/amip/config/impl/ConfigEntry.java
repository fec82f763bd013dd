package amip.config.impl;

public class ConfigEntry {
    public static final int TYPE_QUOTED = 0;
    public static final int TYPE_PLAIN = 1;
    
    private String value;
    private int kind;
    
    private static String[] labels = {
        decodeString( "".toCharArray()),
        decodeString( "".toCharArray())
    };
    
    public ConfigEntry(String aValue, int aKind) {
        this.value = aValue;
        this.kind = aKind;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String aValue) {
        value = aValue;
    }
    
    public int getKind() {
        return this.kind;
    }
    
    public Object clone() {
        return new ConfigEntry( this.value, this.kind);   
    }

    public String toString() {
        return labels[ 0] + value + labels[ 1]
           + kind + "";
    }
    
    //unmasks the characters with a repeating five-value key
    private static String decodeString(char[] in) {
        int i = 0;

        while (i < in.length) {
            char c = in[i];

            switch(i % 5) {
            case 0: c = (char)(c ^ ';'); break;
            case 1: c = (char)(c ^ 'N'); break;
            case 2: c = (char)(c ^ '\u0003'); break;
            case 3: c = (char)(c ^ '2'); break;
            default: c = (char)(c ^ 'u'); break;
            }

            in[i] = c;
            ++i;
        }

        return new String(in).intern();
    }
}
