package app;

/**
 * One board row in base 3. Field 0 is the most significant digit. Example: O in field 0 and X in
 * field 6 give 729 + 2 = 731.
 */
public class Zeile {

  // Ein int-Register der Zeile enthaelt
  // diese Codierung der Zeilenwerte mit Zahlen <= 3**7-1:
  // Codierungswert der Zustaende: 0 = frei, 1 = Steinnummer 1,
  // 2 = Steinnummer 2.
  // Wertigkeit der 7 Felder nach Dreierpotenzen:
  // Feld 0 = 3**6 = 729, Feld 1 = 3**5 = 243,
  // Feld 2 = 3**4 = 81, Feld 3 = 3**3 = 27, Feld 4 = 3**2 = 9,
  // Feld 5 = 3**1 = 3, Feld 6 = 3**0 = 1.
  public int zeile;

  // Methode pow() hebt eine int-Basis auf einen int-Exponent
  // und gibt den Wert als int zurueck:
  public int pow(int basis, int exponent) {
    int ergebnis = 1;

    // A negative exponent gives 1. Overflow is not checked, which does not matter for 3**6.
    for (int i = exponent; i > 0; i--) {
      ergebnis = ergebnis * basis;
    }

    return ergebnis;
  }

  // Methode ausgeben() zeigt die in einem int hinterlegte
  // Zeile mit 3 moeglichen Zustaenden pro
  // Zeilenfeld auf der Konsole an:

  public void ausgeben() {

    int restZeile = zeile;
    for (int i = 6; i >= 0; i--) {
      System.out.print(" ");
      // The digit for field i. Subtracting it afterwards keeps restZeile below 3**i. A code of
      // 3**7 or more, or a negative code, reaches default.
      switch (restZeile / pow(3, i)) {
        case 0:
          System.out.print("_");
          break;
        case 1:
          System.out.print("o");
          restZeile = restZeile - 1 * pow(3, i);
          break;
        case 2:
          System.out.print("x");
          restZeile = restZeile - 2 * pow(3, i);
          break;
        default:
          System.out.println(i + "/" + zeile + "/" + pow(3, i) + "/"
              + (zeile / pow(3, i)));
      }
    }

    System.out.print("  Code = " + zeile);
  }

  // Der Konstruktor der Klasse Zeile() bildet die Zeile.
  public Zeile(int wert) {
    zeile = wert;
  }

} // Ende der Hilfsklasse Zeile().
