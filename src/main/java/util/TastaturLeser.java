package util;

public class TastaturLeser
{
   private static java.io.BufferedReader eingabe;
   
   static {
       // The static block builds the reader once, when the class loads.
       init();
   }
   
   private static void init()
   {
      /** binde BufferedReader an einen InputStreamReader an **/
      java.io.InputStreamReader inputReader = new
            java.io.InputStreamReader(System.in);
      eingabe = new java.io.BufferedReader(inputReader);
   }
   
   public static int leseInt()
   {
      // Returns 0 on invalid input or an I/O error, so 0 cannot be told apart from a failure.
      int i=0;
      try
      {
         /** lies Zeichenfolge und wandle sie in eine int-Zahl um **/
         i = Integer.parseInt( eingabe.readLine() );
      }
      catch(java.lang.NumberFormatException e)
      {
    	  if (Util.trace) {
    		  System.out.println("Kein Integer eingegeben!");
    	  }
        
      }
      catch(java.io.IOException ex)
      {
    	if (Util.trace) {
         System.out.println(ex);
    	}
      }
      return i;
   }
   
   //wie leseInt ( ), aber einen Text, der vor der Eingabeaufforderung
   //ausgegeben wird, kann als Parameter uebergeben werden
   public static int leseInt(String dialogtext)
   {
      System.out.print(dialogtext);
      return leseInt();
   }
   
   //liest eine Zeichenfolge von der Tastatur ein und wandelt sie in
   //einen double-Wert um
   public static double leseDouble()
   {
      // Returns 0.0 on any failure.
      double d=0.0;
      try
      {
         /** lies Zeichenfolge und wandle sie in eine
double-Zahl um **/
         d = Double.parseDouble( eingabe.readLine() );
      }catch( java.lang.NumberFormatException e) {
         System.out.println("Kein Double eingegeben!");
      }
      catch(java.io.IOException ex)
      {
         System.out.println(ex);
      }
      return d;
   }
   
   //wie leseDouble ( ), aber einen Text, der vor der Eingabeaufforderung
   //ausgegeben wird, kann als Parameter uebergeben werden
   public static double leseDouble( String dialogtext)
   {
      System.out.print(dialogtext);
      return leseDouble();
   }
   
   //liest ein Zeichen von der Tastatur ein und gibt es da zurück
   public static char leseChar()
   {
      // Builds a new BufferedReader on System.in; what the previous one had read ahead is lost.
      init();
      // leseString returns "" for an empty line or at the end of input, and null after an
      // IOException; charAt then throws.
      return leseString().charAt(0);
   }
   
   //wie leseChar ( ), aber einen Text, der vor der Eingabeaufforderung
   //ausgegeben wird, kann als Parameter übergeben werden
   public static char leseChar( String dialogtext)
   {
      System.out.print(dialogtext);
      return leseChar();
   }
   
   //liest eine Zeichen-Kette von der Tastatur ein und gibt sie da zurück
   public static String leseString()
   {
      String s = null;
      
      try {
        // Reads the typed line without its line end; at the end of input the result is "".
        s = eingabe.readLine();
        if (s == null) s = "";
      }
      catch(java.lang.NumberFormatException e)
      {
         System.out.println("Kein String eingegeben?");
      }
      catch(java.io.IOException ex)
      {
         System.out.println(ex);
      }
     // null only after an IOException.
     return s;
   }
   
   //wie leseString ( ), aber einen Text, der vor der Eingabeaufforderung
   //ausgegeben wird, kann als Parameter übergeben werden
   public static String leseString(String dialogtext)
   {
      System.out.print(dialogtext);
      return leseString();
   }
}
