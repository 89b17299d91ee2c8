/*
 * Wraps the drawable resource id of one town hall image.
 */
package zalrevan.mapsforcoc2017;

public class TownHall {

	private int id;

    public TownHall(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
