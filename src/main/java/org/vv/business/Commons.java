package org.vv.business;

import java.util.Map;

/**
 * Values shared between the screens.
 */
public class Commons {
	/** The dish that MainActivity's row tap stores; DishInfoActivity and StepActivity read it. */
	public static Map<String, Object> map;
}
