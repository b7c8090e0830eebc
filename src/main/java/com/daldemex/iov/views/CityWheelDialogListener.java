/*
 * On a province wheel change, marks the dialog as changed, counts the change and reloads cities
 * for the chosen province's id.
 */
package com.daldemex.iov.views;

class CityWheelDialogListener
  implements OnWheelChangedListener
{
  final CityWheelDialog dialog;
  
  CityWheelDialogListener(CityWheelDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onWheelChanged(WheelViewNoBG wheel, int oldValue, int newValue)
  {
    this.dialog.isChecked = true;
    this.dialog.count++;
    // newValue indexes provinces directly, so it must stay within that list.
    this.dialog.loadCitiesLocal(this.dialog.provinces.get(newValue).id, 1);
  }
}
