/**
 * Reports whether main's args reference is null; a normal launch passes an empty array rather than
 * null, so the else branch runs.
 */
public class ArgsNull {

    public static void main(String[] args) {
        if (args == null){
            System.out.println("Ref args is null.");
        }
        else{
            System.out.println("Ref args is not null even if there are no arguments.");
            System.out.println("In this case args.length is 0.");
        }
    }
}
