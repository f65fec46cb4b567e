/*
 * Collects adapter registrations and serialization options, then build() turns them into an
 * Adapter. build() puts the type factories first in reverse registration order, then the hierarchy
 * factories reversed, then any date adapters. The Adapter also receives both registration lists in
 * their original order.
 */
package util.json2;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.crypto.bind.ClassAdapterFactories;
import util.crypto.bind.ObjectAdapterFactories;
import util.crypto.reflect.TypeKey;
import util.crypto.support.FieldPolicy;

public final class TypeAdapterBuilder {
	  private FieldPolicy policy = FieldPolicy.DEFAULT;
	  private NamingPolicy naming = NamingPolicy.DEFAULT;
	  private FieldNamer fieldNamer = StandardFieldNamer.DEFAULT;

	  /**
	   * Passed unchanged to the Adapter in build().
	   */
	  private final Map<Type, ValueSupplier<?>> instanceCreators
	      = new HashMap<Type, ValueSupplier<?>>();

	  // builder-only fields; these get transferred to factories during build()
	  private final List<AdapterFactory> typeFactories = new ArrayList<AdapterFactory>();
	  /**
	   * Kept in registration order; build() reverses only a copy.
	   */
	  private final List<AdapterFactory> hierarchyFactories = new ArrayList<AdapterFactory>();

	  private boolean serializeNulls = false;
	  /**
	   * A null or blank pattern makes build() fall back to dateStyle and timeStyle.
	   */
	  private String datePattern;
	  /**
	   * DateFormat.DEFAULT equals MEDIUM, so with these initial styles and no pattern, build()
	   * adds no date adapters.
	   */
	  private int dateStyle = DateFormat.MEDIUM;
	  private int timeStyle = DateFormat.MEDIUM;
	  private boolean complexMapKeys = false;
	  private boolean escapeHtml = false;
	  private boolean prettyPrint = true;
	  private boolean generateNonExecutable = false;
	  private boolean htmlSafe = false;
	  private boolean lenient = false;

	  /**
	   * Registers an adapter object for the given type.
	   *
	   * @return this builder, for chaining
	   */
	  @SuppressWarnings({ "unchecked", "rawtypes" })
	  public TypeAdapterBuilder addTypeAdapter(Type type, Object typeAdapter) {
		  // Wraps the reflective Type in a TypeKey so the factory can match requested types
		  // against it.
		  TypeKey<?> typeToken = TypeKey.of(type);
		  typeFactories.add(ObjectAdapterFactories.forType(typeToken, typeAdapter));
		  
	    // Returning the builder lets calls be chained.
	    return this;
	  }

  
	  public TypeAdapterBuilder registerHierarchyAdapter(Class<?> baseType,
	      Object typeAdapter) {
	    // The adapter is wrapped in a factory for baseType and is kept separate from the
	    // exact-type factories.
	    hierarchyFactories.add(ObjectAdapterFactories.forHierarchy(baseType, typeAdapter));
	    return this;
	  }


	  /**
	   * Creates an {@link Adapter} instance from the current configuration.
	   */
	  @SuppressWarnings({ "rawtypes", "unchecked" })
	  public Adapter build() {
	    List<AdapterFactory> factories = new ArrayList<AdapterFactory>();
	    factories.addAll(typeFactories);
	    // Puts later registrations first: registering A and then B yields [B, A].
	    Collections.reverse(factories);

	    // Reversing a copy keeps hierarchyFactories in registration order for the Adapter
	    // constructor.
	    List<AdapterFactory> hierarchyFactoriesReversed = new ArrayList<AdapterFactory>(hierarchyFactories);
	    Collections.reverse(hierarchyFactoriesReversed);
	    factories.addAll(hierarchyFactoriesReversed);
	    // Date factories go last, after every user registration.
	    addTypeAdaptersForDate(datePattern, dateStyle, timeStyle, factories);

	    // The Adapter gets both the raw registration lists and the combined, ordered factory list.
	    return new Adapter(policy, fieldNamer, instanceCreators, serializeNulls,
	        complexMapKeys, htmlSafe, prettyPrint, generateNonExecutable, lenient, escapeHtml, naming, datePattern,
	        dateStyle, timeStyle, typeFactories, hierarchyFactories,
	        factories);
	  }
	  /**
	   * Adds date adapters for the given pattern or, without a pattern, for the given
	   * date and time styles unless either of them is the default style.
	   */  
	  @SuppressWarnings({ "rawtypes", "unchecked" })
	  private void addTypeAdaptersForDate(String datePattern, int dateStyle, int timeStyle, List<AdapterFactory> factories) {
	  	  // A blank pattern such as "  " counts as no pattern.
	  	  if (datePattern == null || "".equals(datePattern.trim())) {
		      // Both styles must differ from DEFAULT (which equals MEDIUM); otherwise nothing is
		      // added.
		      if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
		    	// One adapter per date class, each producing its own class on read.
		    	DateTypeAdapter dateAdapter = new DateTypeAdapter(Date.class, dateStyle, timeStyle);
		        DateTypeAdapter timeStampAdapter = new DateTypeAdapter(Timestamp.class, dateStyle, timeStyle);
		        DateTypeAdapter sqlDateAdapter = new DateTypeAdapter(java.sql.Date.class, dateStyle, timeStyle);

		        factories.add(ClassAdapterFactories.forClass(Date.class, dateAdapter));
		        factories.add(ClassAdapterFactories.forClass(Timestamp.class, timeStampAdapter));
		        factories.add(ClassAdapterFactories.forClass(java.sql.Date.class, sqlDateAdapter));
		      }
	    }
	    
	    else {
			// Pattern-based adapters parse with a US-locale format and, when the default locale
			// differs, with a default-locale format too.
			DateTypeAdapter timeStampDateTypeAdapter = new DateTypeAdapter(Date.class, datePattern);
			DateTypeAdapter timeStampDateTypeAdapter1 = new DateTypeAdapter(Timestamp.class, datePattern);
			DateTypeAdapter timeStampDateTypeAdapter2 = new DateTypeAdapter(java.sql.Date.class, datePattern);
			factories.add(ClassAdapterFactories.forClass(Date.class, timeStampDateTypeAdapter));	
			factories.add(ClassAdapterFactories.forClass(Timestamp.class, timeStampDateTypeAdapter1));
			factories.add(ClassAdapterFactories.forClass(java.sql.Date.class, timeStampDateTypeAdapter2));	
			
		}
	  }
}
