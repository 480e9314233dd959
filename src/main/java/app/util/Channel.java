/*
 * Enum of channels, each holding a fixed code string that toString returns in place of the
 * constant's name.
 */
package app.util;

public enum Channel
{
    //定义渠道
    GoogleChannel("23017"),
    OppoChannel("23002"),
    speedChannel("24001");



    private String code;
    //Channel是构造函数，必须带参数
    Channel(String code){
        this.code = code;
    }
    @Override
    public String toString(){
        return this.code;
    }
}
