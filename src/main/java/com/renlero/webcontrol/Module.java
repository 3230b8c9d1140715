package com.renlero.webcontrol;

/**
 * One row of the module_values table: a named module of a kind (its title), numbered within it.
 */
public class Module {
	private int id;
	private String title;
	private int sr_no;
	private String name;
	private String value;

	public Module(int id, String title, int sr_no, String name, String value) {
		this.id = id;
		this.title = title;
		this.sr_no = sr_no;
		this.name = name;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}
}
