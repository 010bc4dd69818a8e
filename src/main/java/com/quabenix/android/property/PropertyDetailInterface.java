/*
 * Callbacks the property detail presenter uses to draw results: one add method per section,
 * Success or Error when the request ends, and NoDetail when nothing displayable came back.
 */
package com.quabenix.android.property;

import com.quabenix.android.service.client.DetailedProperties;

import java.util.ArrayList;
import java.util.Map;

public interface PropertyDetailInterface {
  public void addOwners(ArrayList<String> owners);

  public void addMarketValue(Integer year, Double taxes, Double landValue, Double totalValue);

  public void addPropertyInfo(Map<String, String> propertyData);

  public void addNeighborhoodInfo(DetailedProperties.Neighbor[] neighbors);

  public void Success();

  public void Error(int messageId);

  public void NoDetail();
}
