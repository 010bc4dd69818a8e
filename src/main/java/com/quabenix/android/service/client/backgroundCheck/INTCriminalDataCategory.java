package com.quabenix.android.service.client.backgroundCheck;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @hide
 * This class represents additional information pertaining to the criminal data source.
 *
 * This information should be parsed and understood by the client application to determine
 * if the category is relevant to the criminal data source search results, and how much (if
 * any) consideration should be given when reviewing those search results.
 *
 * This data is associated with the criminal data source's search results, and not to the
 * overall background data content.  It is presented at the top level of the background data.
 *
 * The category defines how the criminal data has been searched and matched to the requesting
 * client information.  Categories for how the data is matched will be provided.  It is up to the client
 * application to make this source inclusion.
 *
 */
public class INTCriminalDataCategory implements Parcelable {

   //*************************************************************************************
   // public static defines
   //*************************************************************************************

	/**
	 * A category match based on the <code>profileId</code> was created from the input
	 * name, address, and dateOfBirth.
	 */
   public static final Integer CATEGORY_MATCH_BY_PROFILE_ID = 1;

	/**
	 * A category match based on the input name, address, and dateOfBirth matched
	 * to a state criminal data source which did not maintain a profileId for the data.  This is
	 * similar to the <code>CATEGORY_MATCH_BY_PROFILE_ID</code>, but a match could not
	 * be definitively determined.
	 */
   public static final Integer CATEGORY_MATCH_BY_NAME_STATE_AND_DOB_NO_PROFILE_ID = 2;

	/**
    * A category match based on the input name (including alias) and state criminal
    * data did not maintain a profileId for the data.  Name information alone was
    * searched as part of the state and statewide level criminal data source.
	 */
   public static final Integer CATEGORY_MATCH_BY_NAMEALIAS_STATE_NO_PROFILE_ID = 3;

	/**
	 * A category match which has been conducted at a county level.  The category
	 * which data was searched based on the name.  This is only performed if the
	 * state has not provided profileId information.
	 */
   public static final Integer CATEGORY_MATCH_BY_NAMEALIAS_ONLY_NO_PROFILE_ID = 4;

	/**
	 * Inconsistent results were returned for the profile, including a DOB that does
	 * differ from user input.
	 */
   public static final Integer CATEGORY_MATCH_BY_NAME_INCONSISTENT_PROFILE_ID = 5;

   //=====================================================================================
   // creator section
   //=====================================================================================

   public static final Parcelable.Creator<INTCriminalDataCategory> CREATOR =
         new Parcelable.Creator<INTCriminalDataCategory>() {
            // Rebuilds an instance by reading id, description and qualityRank in the order
            // writeToParcel wrote them.
            @Override
            public INTCriminalDataCategory createFromParcel( Parcel inputParcel ) {
               return new INTCriminalDataCategory( inputParcel );
            }

            @Override
            public INTCriminalDataCategory[] newArray( int size ) {
               return new INTCriminalDataCategory[ size ];
            }
         };

   //=====================================================================================
   // public section
   //=====================================================================================

   /** {@inheritDoc} */
   @Override
   public int describeContents() {
      // None of the written fields is a file descriptor, so no content flags apply.
      return 0;
   }

   /** {@inheritDoc} */
   @Override
   public void writeToParcel( Parcel outputParcel , int flags ) {
      // writeValue tags each entry with its type, which lets a null Integer survive the round
      // trip; writeInt could not carry null. The order id, description, qualityRank must match the
      // constructor.
      outputParcel.writeValue( id );
      outputParcel.writeString( description );
      outputParcel.writeValue( qualityRank );
   }

   /**
    * Returns the unique identifier for this category type.
    *
    * @return The unique identifier for this category type.
    */
   public Integer getCategoryId() {
      // This may be null if the sender wrote null. Compare it with equals against the CATEGORY_
      // constants, which are boxed Integer values.
      return id;
   }

   /**
    * Returns a text description of the category type.
    *
    * @return A text description of the category type.
    */
   public String getDescription() {
      return description;

   }

   /**
    * For criminal data specific categories.
    *
    * Defines how the candidate data matches with the user input, the higher
    * the quality rating, the higher the confidence that the candidate data
    * is a match of the user input.
    *
    * The higher the number, the higher the quality of the data.
    *
    * @return The higher the number, the higher the quality of the data.
    */
   public Integer getQualityRank() {
      return qualityRank;
   }

   //=====================================================================================
   // private section
   //=====================================================================================

   /**
    * Parcel constructor for deserialization.
    *
    * @param inputParcel The Parcel to be deserialized.
    */
   protected INTCriminalDataCategory( Parcel inputParcel ) {
      // A null class loader is enough here because the tagged value is a boxed Integer. The cast
      // matches the Integer that writeValue wrote.
      id = (Integer)inputParcel.readValue( null );
      description = inputParcel.readString();
      qualityRank = (Integer) inputParcel.readValue( null );
   }

   private Integer id;
   private String description;
   private Integer qualityRank;
}
