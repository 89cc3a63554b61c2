/*
 * Holds one record of name, level, title, subtitle, description, kind, priority, sort order,
 * category, tag and visibility, kept both as public fields and as entries in a string-keyed map.
 * The field constructor writes the fields and then copies each one into the map. The map
 * constructor takes a given map and reads the fields back out of it. Both constructors finish by
 * calling buildMessage, which derives displayMessage and stores it in the map. toString emits only
 * the map as JSON, so later writes to fields show up in its output only if they are also put into
 * values.
 */
package app.ads.flow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.host.AdInitResult;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.strings.decoder.runtime.internal.Stub;

public class UsageRecord {

	public String name;
	public int priority;
	public int level;
	public String title;
	public String subtitle;
	public String description;
	public String kind;
	public int sortOrder;
	public int category;
	public String tag;
	public String displayMessage;

	public int getSortOrder() {
		return sortOrder;
	}

	/**
	 * Visibility is kept as an int: 1 means shown and 0 means hidden. It defaults to 1 until a
	 * constructor sets it.
	 */
	public int visible = 1;
	/**
	 * Source of toString's JSON; the map constructor replaces this default map with the caller's
	 * map.
	 */
	public Map<String, Object> values = new HashMap<String, Object>();

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String getDescription() {
		return description;
	}

	public int getPriority() {
		return priority;
	}

	public String getKind() {
		return kind;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the int flag rather than a boolean, 1 or 0 as set by the constructor.
	 */
	public int isVisible() {
		return visible;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param message
	 *            the displayMessage to set
	 */
	public void setDisplayMessage(String message) {
		this.displayMessage = message;
	}

	public UsageRecord(String name, int level, String title, String subtitle,
			String description, String kind, int priority, int sortOrder,
			int category, String tag, boolean hidden) {
		this.name = name;
		this.level = level;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.kind = kind;
		this.priority = priority;
		this.sortOrder = sortOrder;
		this.category = category;
		this.tag = tag;
		// Inverts the flag, so hidden=true stores 0 and hidden=false stores 1.
		this.visible = !hidden ? 1 : 0;

		// Mirrors each field into the map under its key; toString reads these entries, not the
		// fields.
		values.put(StringDecoder2.decode(new byte[]{}, 200), this.name);
		values.put(StringDecoder2.decode(new byte[]{}, 179), this.level);
		values.put(StringDecoder2.decode(new byte[]{}, 138), this.title);
		values.put(StringDecoder2.decode(new byte[]{}, 179), this.subtitle);
		values.put(StringDecoder2.decode(new byte[]{}, 80), this.description);
		values.put(Stub.decode(new byte[]{}, 160), this.kind);
		values.put(Stub.decode(new byte[]{}, 202), this.priority);
		values.put(Stub.decode(new byte[]{}, 94), this.sortOrder);
		values.put(StringDecoder2.decode(new byte[]{}, 10), this.category);
		values.put(StringDecoder2.decode(new byte[]{}, 19), this.tag);

		values.put(Stub.decode(new byte[]{}, 35), this.visible);


		// Must come after all assignments, because buildMessage reads priority, category and kind.
		buildMessage();
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject(values);
		return json.toString();
	}

	// When priority is 0, the message is chosen by category and wrapped according to kind; it is then stored in values.
	public void buildMessage() {
		// For any nonzero priority, displayMessage keeps its current value, which is null right
		// after construction, and that value is still stored below.
		if(priority == 0) {
			// Picks one of two base messages, depending on whether category equals
			// AdInitResult.DEFAULT_CATEGORY.
			if(category == AdInitResult.DEFAULT_CATEGORY) {
				displayMessage = Stub.decode(new byte[]{}, 172);
			} else {
				displayMessage = Stub.decode(new byte[]{}, 229);
			}

			// Kinds are tested in order, and the first match wraps the base message in its own
			// prefix and suffix; a kind matching none of them keeps the bare base message. A null
			// kind throws NullPointerException here.
			if(kind.equals(StringDecoder2.decode(new byte[]{}, 18))) {
				displayMessage = StringDecoder2.decode(new byte[]{}, 83) + displayMessage + Stub.decode(new byte[]{}, 37);
			} else if(kind.equals(Stub.decode(new byte[]{}, 193))) {
				displayMessage = Stub.decode(new byte[]{}, 139) + displayMessage + StringDecoder2.decode(new byte[]{}, 113);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 33))) {
				displayMessage = StringDecoder2.decode(new byte[]{}, 246) + displayMessage + Stub.decode(new byte[]{}, 12);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 15))){
				displayMessage = StringDecoder2.decode(new byte[]{}, 59) + displayMessage + Stub.decode(new byte[]{}, 66);
			} else if(kind.equals(Stub.decode(new byte[]{}, 93))){
				displayMessage = Stub.decode(new byte[]{}, 196) + displayMessage + StringDecoder2.decode(new byte[]{}, 166);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 147))){
				displayMessage = StringDecoder2.decode(new byte[]{}, 98) + displayMessage + StringDecoder2.decode(new byte[]{}, 22);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 142))){
				displayMessage = StringDecoder2.decode(new byte[]{}, 241) + displayMessage + Stub.decode(new byte[]{}, 187);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 200))){
				displayMessage = StringDecoder2.decode(new byte[]{}, 216) + displayMessage + Stub.decode(new byte[]{}, 187);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 26))){
				displayMessage = StringDecoder2.decode(new byte[]{}, 76) + displayMessage + StringDecoder2.decode(new byte[]{}, 204);
			} else if(kind.equals(Stub.decode(new byte[]{}, 121))){
				displayMessage = StringDecoder2.decode(new byte[]{}, 54) + displayMessage + Stub.decode(new byte[]{}, 190);
			} else if(kind.equals(StringDecoder2.decode(new byte[]{}, 193))){
				displayMessage = Stub.decode(new byte[]{}, 155) + displayMessage + Stub.decode(new byte[]{}, 190);
			}
		}
		// Runs for every priority, so the map always holds the current displayMessage, even when
		// it is null.
		values.put(StringDecoder2.decode(new byte[]{}, 160), displayMessage);
	}

	public UsageRecord(Map<String, Object> values) {
		super();
		// The record keeps the caller's map object itself, so later changes made through either
		// reference are seen by both.
		this.values = values;

		// A missing entry casts to null for the String fields, but for the int fields unboxing
		// null throws NullPointerException; a value of the wrong type throws ClassCastException.
		this.name = (String) this.values.get(Stub.decode(new byte[]{}, 40));
		this.level = (Integer) this.values.get(Stub.decode(new byte[]{}, 32));
		this.title = (String) this.values.get(Stub.decode(new byte[]{}, 138));
		this.subtitle = (String) this.values.get(StringDecoder2.decode(new byte[]{}, 172));
		this.description =  (String) this.values.get(StringDecoder2.decode(new byte[]{}, 146));
		this.kind = (String) this.values.get(StringDecoder2.decode(new byte[]{}, 18));
		this.priority = (Integer) this.values.get(Stub.decode(new byte[]{}, 196));
		this.sortOrder = (Integer) this.values.get(StringDecoder2.decode(new byte[]{}, 122));
		this.category = (Integer) this.values.get(Stub.decode(new byte[]{}, 136));
		this.tag = (String) this.values.get(StringDecoder2.decode(new byte[]{}, 106));
		this.visible = (Integer) this.values.get(Stub.decode(new byte[]{}, 252));

		// Writes the derived message into the caller's map as well, adding or overwriting that
		// entry.
		buildMessage();
	}
}
