/*
 * Holds one contact's phone number, name and integer colour, matching a row of the contacts table.
 */
package app.edge;

public class Contact {
    public String number;
    public String name;
    public int color;

    public Contact(String number, String name,int col) {
        this.number = number;
        this.name = name;
        this.color=col;
    }

    public String getName() {
        return name;
    }
}
