/*
 * Checks menu authority before any method annotated with MenuCheck. It takes the user object from
 * the current request's session and turns the method's named arguments into a text summary. When
 * isCheck is set, it hands both, with the annotation's fields, to the injected MenuChecker. A
 * false answer throws AuthorityException, so the target method never runs.
 */
package com.vellavio.custom.decaplus.aop;

import com.vellavio.custom.decaplus.annotation.MenuCheck;
import com.vellavio.custom.decaplus.base.MenuChecker;
import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.exception.AuthorityException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Aspect
public class MenuCheckAop {
  private String userSessionAttrName = null;
    @SuppressWarnings("unchecked")
    private MenuChecker menuChecker;

    /**
     * Config supplies the session attribute key once here; the checker bean is optional and stays
     * null when none is defined.
     */
    public MenuCheckAop(@Autowired(required=true) Config config,
          @Autowired(required=false) MenuChecker<?> menuChecker)
    {
      userSessionAttrName = config.getString("system.session.userSessionAttrName");
       this.menuChecker = menuChecker;
    }

    @Before(value = "@annotation(com.vellavio.custom.decaplus.annotation.MenuCheck)")
    public void authCheck(JoinPoint joinPoint) throws Throwable
    {

        // Reads the request bound to the current thread, so the advice needs to run while a web
        // request is being served.
        final ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes.getRequest();
        // getSession() creates a session when none exists, so the user object is null for a fresh
        // visitor.
        HttpSession session = request.getSession();

        MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        MenuCheck menuCheck = method.getAnnotation(MenuCheck.class);
        Object userSessionInfo = session.getAttribute(userSessionAttrName);
        
        String url = menuCheck.url();
        String page = menuCheck.page();
        
        String retStr = "";
        Object[] paramsValue = joinPoint.getArgs();
        String[] paramsName =  methodSignature.getParameterNames();
        
        if(paramsValue != null && paramsName != null)
        {

            @SuppressWarnings("unchecked")
                Map<String, Object> paramMap = new HashMap();
            
            for(int i=0; i<paramsName.length; i++){
                String key = paramsName[i];
                // Servlet objects are dropped by parameter name, not by type: an argument named
                // req is kept.
                if(key.equals("request") || key.equals("session") || key.equals("response")){
                    continue;
                }
                Object value = null;
                        
                // Arrays become Lists so the summary prints their elements, e.g. {"a","b"} shows
                // as [a, b].
                if(paramsValue[i] instanceof Object[])
                {
                    Object[] tempAr = (Object[])paramsValue[i];
                    
                    List<Object> ar = new ArrayList<Object>();
                    
                    for(int j=0; j<tempAr.length; j++){
                        ar.add(tempAr[j]);
                    }   
                    value = ar;
                }else{
                    value = paramsValue[i];
                }
                
                // Nulls and single MultipartFile values are skipped; a MultipartFile array is
                // already a List here and is kept.
                if(value != null && !(value instanceof MultipartFile)){
                    paramMap.put(paramsName[i], value);  
                }
            }
            // With one argument id="7" this gives " param:{{{{{id=7}}}}}"; key order follows
            // HashMap.
            retStr += " param:{{{{"+paramMap.toString()+"}}}}";
        }
        
        if(menuCheck.isCheck()){
            boolean checkResult = menuChecker.checkAuth(userSessionInfo, menuCheck.menuId(), url, page, menuCheck.logType(), retStr);
            if(!checkResult)
            {
              throw new AuthorityException(5);    
            }
        }
    }
}
